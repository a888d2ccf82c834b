/*
 * A string table for one language that fills itself in its constructor and is read through lookup.
 * Its entries cover the language id, the application name, the 22 main-menu labels and an intro
 * heading. MainCanvas reads appName and main_menu0 to main_menu21 from it, then overwrites each
 * menu entry with an empty string through store.
 */
package unnamed;

import java.util.Hashtable;

/**
 * A raw Hashtable, so keys and values are plain Objects; callers cast what lookup returns to
 * String.
 */
public final class LanguageTable
extends Hashtable {
    /**
     * Loads every entry up front, so the table is complete once constructed; nothing here reads a
     * file.
     */
    public LanguageTable() {
        // "HI" is the same key MainCanvas passes to CoreMidlet.getResource to reach this table.
        this.store("LangID", "HI");
        this.store("appName", "\u00c2\u00a2\u00bf\u00cc\u00a2@");
        // The keys main_menu0 to main_menu21 give 22 labels, matching menuCount in MainCanvas,
        // which reads them by building "main_menu" + i for i from 0 to 21.
        this.store("main_menu0", "\u00a5\u00c2\u00d9\u00e4 \u00b7\u00f3\u00e6 \u00e2\u00e6\u00cd");
        this.store("main_menu1", "Pg\u00e6\u00d9 \u00e3\u00e8 \u00e2\u00d5\u00b7\u00f3\u00e9\u00c0 \u00d9\u00e3\u00ec");
        this.store("main_menu2", "\u00d5\u00e9\u00e7\u00f8 \u00a5\u00f5\u00da \u00d5\u00dc \u00b7\u00f3\u00e6 \u00e2\u00e6\u00cd");
        this.store("main_menu3", "\u00d7\u00e9\u00e2\u00e8\u00d5\u00cc \u00d7\u00ee \u00ce\u00f4S\u00cc\u00e8 \u00b7\u00f3\u00e8 \u00c2\u00da\u00b9");
        this.store("main_menu4", "\u00e7\u00e2\u00d8\u00e6\u00da \u00b7\u00f3\u00e8 \u00bf\u00e6\u00dc\u00e6\u00b7\u00f3\u00e8");
        this.store("main_menu5", "\u00e7\u00e3\u00cc\u00f1\u00e1\u00e8 \u00e7\u00d7@");
        this.store("main_menu6", "\u00a5\u00e6\u00ce\u00cc \u00e2\u00f0 \u00d7\u00c1\u00d5\u00ea\u00da");
        this.store("main_menu7", "\u00e2\u00a2\u00bb\u00c6\u00d9 \u00d7\u00ee \u00e0\u00e6\u00e7T\u00cc \u00e3\u00f1");
        this.store("main_menu8", "\u00e2\u00a2\u00d5\u00a2\u00cf\u00e4 \u00d7\u00ee \u00ce\u00da\u00e6\u00da \u00dc\u00e6\u00b0\u00a2 \u00cf\u00f4\u00b9\u00e6");
        this.store("main_menu9", "\u00e7\u00df\u00df\u00f0\u00b7\u00f3\u00e3\u00e8\u00d9 \u00e2\u00f0 \u00e7\u00d9\u00b7\u00f3\u00c5\u00cc\u00e6 \u00a5\u00e7\u00e3\u00cc\u00b7\u00f3\u00e6\u00da\u00e8");
        this.store("main_menu10", "\u00df\u00a2\u00e0\u00e6 \u00b7\u00f3\u00e6 \u00d9\u00e6\u00e0\u00e6");
        this.store("main_menu11", "\u00dc\u00e6\u00dc\u00bf \u00b7\u00f3\u00e6 \u00c8\u00f3\u00dc \u00b7\u00f3\u00c7\u00b8\u00df\u00e6");
        this.store("main_menu12", "\u00b7\u00f3\u00e9\u00c2\u00e6@ \u00b7\u00f3\u00f4 \u00e7\u00e0\u00e6\u00ffg\u00e6");
        this.store("main_menu13", "\u00d7\u00ea\u00b9\u00fc \u00d7D\u00c7\u00dc");
        this.store("main_menu14", "\u00ce\u00f4 \u00b7\u00f3\u00f0 \u00dbg\u00bb\u00c7\u00b8\u00f0 \u00d7\u00ee \u00cc\u00e8\u00e2\u00da\u00f0 \u00b7\u00f3\u00e6 \u00c8\u00f3\u00e6\u00d8\u00ce\u00e6");
        this.store("main_menu15", "\u00c0\u00f4\u00c5\u00e6 \u00d6\u00e8 \u00b7\u00f3\u00e6\u00d7 \u00a5\u00e6\u00b0");
        this.store("main_menu16", "\u00e2\u00e8\u00b9 \u00d9 \u00d7\u00e6\u00d9\u00d9\u00f0 \u00b7\u00f3\u00e6 \u00d5\u00e9\u00da\u00e6 \u00d9\u00cc\u00e8\u00c1\u00e6");
        this.store("main_menu17", "\u00df\u00da\u00ce\u00e6\u00d9 \u00d5\u00d9\u00e6 \u00a5\u00e7\u00d6\u00e0\u00e6\u00e6\u00c2");
        this.store("main_menu18", "\u00d5\u00c7\u00b8\u00e6 \u00d9\u00e6\u00d7 \u00b7\u00f3\u00da\u00e6\u00b0 \u00b7\u00f3\u00e6\u00d7");
        this.store("main_menu19", "\u00a5\u00d9\u00c1\u00e6\u00d9 \u00c2\u00da \u00d6\u00da\u00f4\u00e2\u00e6 \u00cf\u00f4\u00b9\u00e6\u00ce\u00e6\u00d8\u00b7\u00f3");
        this.store("main_menu20", "\u00e7\u00df\u00df\u00daD\u00e6");
        this.store("main_menu21", "\u00a5S\u00df\u00e8\u00b7\u00f3\u00daD\u00e6");
        this.store("introhd", "\u00a5\u00e6S\u00cd\u00e6 \u00d8\u00e6 \u00a5\u00a2\u00cf\u00e7\u00df\u00e0\u00df\u00e6\u00e2");
    }

    /**
     * Hashtable.get returns null when the key is absent and throws NullPointerException on a null
     * key; callers that cast the result get null for missing keys.
     */
    public final Object lookup(String string) {
        return super.get(string);
    }

    /**
     * Hashtable.put replaces any earlier value for the key and throws NullPointerException on a
     * null key or value, so blanking an entry must use "" rather than null.
     */
    public final void store(String string, Object object) {
        super.put(string, object);
    }
}
