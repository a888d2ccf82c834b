/*
 * Drives one running MIDlet through its menu, section pages, About and Disclaimer with emulator
 * key presses. It reads the private state of Menu, MessageBox and TextLoader by reflection to
 * check scrolling, paging, loading and wrapping. The states seen are 40 for the menu, 50 for a
 * section page, and 60 for About and Disclaimer.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The menu, the sections, About and Disclaimer, in one running MIDlet. Each test starts and ends on
 * the menu.
 */
public class ReaderTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMenu();
    }

    @After
    public void home() throws Exception {
        // Presses the left soft key, at most four times, until state 40 shows, so the next test
        // starts on the menu whichever page this one left open.
        for (int i = 0; i < 4 && MainCanvas.screenState != 40; ++i) {
            Phone.press(Phone.SOFT_LEFT);
        }
    }

    /**
     * The index of the menu's top visible row, read by reflection.
     */
    private static int firstVisible() {
        return ((Integer) Phone.field(Phone.menu(), "firstVisible")).intValue();
    }

    @Test
    public void upAndDownMoveTheHighlightAndStopAtTheEnds() throws Exception {
        // The entries run from 0 to 21, and the highlight stops at both ends. With the last entry
        // highlighted the list has scrolled past row 14, and it returns to row 0 with the first
        // entry.
        Phone.select(0);
        Phone.press(Phone.UP);
        assertEquals(0, Phone.menu().selectedIndex);
        Phone.press(Phone.DOWN);
        assertEquals(1, Phone.menu().selectedIndex);
        Phone.select(21);
        Phone.press(Phone.DOWN);
        assertEquals(21, Phone.menu().selectedIndex);
        assertTrue("the list scrolls to keep the last entry in view", firstVisible() > 14);
        Phone.select(0);
        assertEquals(0, firstVisible());
    }

    @Test
    public void aSectionPagesThroughToTheMenu() throws Exception {
        // The page heading for entry 9 is its label shortened to a prefix plus three marks.
        Phone.open(9);
        assertEquals(50, MainCanvas.screenState);
        String heading = (String) Phone.field(Phone.page(), "heading");
        String dots = "" + MainCanvas.shorteningMark + MainCanvas.shorteningMark + MainCanvas.shorteningMark;
        assertTrue("the long label is shortened", heading.endsWith(dots));
        assertTrue(Phone.menu().getLabel(9).startsWith(heading.substring(0, heading.length() - 3)));
        assertTrue(Phone.body().startsWith("Section 10, page 1 of 3."));
        assertEquals("Back", GameScreen.rightSoftKey);
        // Right and fire each turn to the next page. On the last page the right soft key leaves
        // the page open, and the left soft key, labelled Home, returns to the menu.
        Phone.press(Phone.RIGHT);
        assertTrue(Phone.body().startsWith("Section 10, page 2 of 3."));
        Phone.press(Phone.FIRE);
        assertTrue(Phone.body().startsWith("Section 10, page 3 of 3."));
        assertEquals("Home", GameScreen.leftSoftKey);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals("no Back on the last page", 50, MainCanvas.screenState);
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(40, MainCanvas.screenState);
    }

    @Test
    public void eachEntryOpensItsOwnSectionsPages() throws Exception {
        // Entries 0 to 19 are sections, and entry n has sectionSizes[n + 1] pages, each opening
        // with its section and page number.
        for (int entry = 0; entry < 20; ++entry) {
            Phone.open(entry);
            Vector pages = MainCanvas.instance.messages;
            int count = MainCanvas.instance.sectionSizes[entry + 1];
            assertEquals(count, pages.size());
            for (int page = 0; page < count; ++page) {
                String name = "Section " + (entry + 1) + ", page " + (page + 1) + " of " + count + ".";
                assertTrue(name, ((String) pages.elementAt(page)).startsWith(name));
            }
            // Left on the first page returns to the menu.
            Phone.press(Phone.LEFT);
            assertEquals("left on the first page returns to the menu", 40, MainCanvas.screenState);
        }
    }

    @Test
    public void backAndLeftKeysBeforeTheLastPage() throws Exception {
        // Going right and then left brings back page 1, and from there the right soft key returns
        // to the menu.
        Phone.open(0);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.LEFT);
        assertEquals(50, MainCanvas.screenState);
        assertTrue(Phone.body().startsWith("Section 1, page 1 of 2."));
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(40, MainCanvas.screenState);
    }

    @Test
    public void aNewLoadGetsOnlyItsOwnPages() throws Exception {
        // Two loads run back to back, and the second one, 20 pages from names[20], must replace
        // the first. Even after an extra 300 ms wait, the first load's thread must have added
        // nothing.
        String[] names = MainCanvas.resourceKeys;
        TextLoader.getInstance().loadPages(names, 0, 40);
        TextLoader.getInstance().loadPages(names, 20, 20);
        Vector pages = MainCanvas.instance.messages;
        Phone.waitForPages(20);
        Thread.sleep(300);
        assertEquals("the first load's thread adds nothing here", 20, pages.size());
        for (int i = 0; i < 20; ++i) {
            // Each page must equal its resource under /out, read with the loader's own readUtf8.
            String page = "/out/" + names[20 + i] + ".txt";
            assertEquals(Phone.read(getClass().getResourceAsStream(page)), pages.elementAt(i));
        }
    }

    @Test
    public void readsAtTheSameTimeGetTheirOwnText() throws Exception {
        // Two threads at once read strings of 4,194,304 characters, one all 'a' and one all 'b',
        // for five rounds, and each must get back exactly its own text.
        final String[] texts = new String[2];
        final String[] read = new String[2];
        for (int k = 0; k < 2; ++k) {
            char[] chars = new char[1 << 22];
            Arrays.fill(chars, (char) ('a' + k));
            texts[k] = new String(chars);
        }
        for (int round = 0; round < 5; ++round) {
            Thread[] threads = new Thread[2];
            for (int k = 0; k < 2; ++k) {
                final int which = k;
                threads[k] = new Thread(() -> read[which] = Phone.read(new ByteArrayInputStream(texts[which].getBytes())));
                threads[k].start();
            }
            for (int k = 0; k < 2; ++k) {
                threads[k].join();
                assertTrue("reader " + k + " got its own stream", texts[k].equals(read[k]));
            }
        }
    }

    @Test
    public void aLongPageScrollsWithinItsBounds() throws Exception {
        // Up on the first line leaves scrollOffset at 0. One down per line, each followed by a
        // paint, brings the last line into view, with lastVisibleIndex equal to the line count,
        // and one more down leaves the offset unchanged.
        Phone.open(0);
        MessageBox page = Phone.page();
        page.handleAction(5000);
        assertEquals(0, Phone.field(page, "scrollOffset"));
        int lines = ((Vector) Phone.field(page, "lines")).size();
        for (int i = 0; i < lines; ++i) {
            page.handleAction(6000);
            Phone.paint();
        }
        int offset = ((Integer) Phone.field(page, "scrollOffset")).intValue();
        assertTrue(offset > 0);
        assertEquals("the last line is in view", lines, Phone.field(page, "lastVisibleIndex"));
        page.handleAction(6000);
        assertEquals("no scrolling past the last line", offset, Phone.field(page, "scrollOffset"));
    }

    @Test
    public void pagesWrapToTheTextWidth() throws Exception {
        // Shows the first page's text, a blank line and a word too wide for one line in place of
        // the page, and every wrapped line must fit in 152 pixels.
        Phone.open(0);
        String text = ((String) MainCanvas.instance.messages.elementAt(0)).trim();
        String word = "Unbreakablewordthatcannotfitononelineofthepage";
        Phone.page().show(null, "", text + "\n\n" + word, null, null);
        String body = Phone.body();
        String[] lines = body.split("\n");
        for (int i = 0; i < lines.length; ++i) {
            // 176 - (4 + 10 + 10) px: the screen less 4 and both side borders.
            assertTrue(lines[i], FontManager.getFont().stringWidth(lines[i]) <= 152);
        }
        // The lines before the blank line, joined with single spaces, must give back the text with
        // its newlines turned into spaces.
        int blank = body.indexOf("\n\n");
        assertEquals("lines break at spaces and newlines", text.replace('\n', ' '), body.substring(0, blank).replaceAll("\\s+", " "));
        // The wide word runs over more than one line and loses no characters.
        String cut = body.substring(blank + 2);
        assertTrue("a word too wide is cut", cut.indexOf('\n') < cut.length() - 1);
        assertEquals(word, cut.replace("\n", ""));
    }

    @Test
    public void aboutShowsTheAppNameTextAndImage() throws Exception {
        // Entry 20 is About: state 60, an image as its first line, then the app name and its text,
        // with Ok on the left soft key returning to the menu.
        Phone.open(20);
        assertEquals(60, MainCanvas.screenState);
        assertTrue(Phone.body().startsWith(GameImages.appName + "\nAbout: placeholder text;"));
        assertTrue(((Vector) Phone.field(Phone.page(), "lines")).elementAt(0) instanceof Image);
        assertEquals("Ok", GameScreen.leftSoftKey);
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(40, MainCanvas.screenState);
    }

    @Test
    public void disclaimerShowsItsText() throws Exception {
        // Entry 21 is Disclaimer, and fire closes it back to the menu.
        Phone.open(21);
        assertEquals(60, MainCanvas.screenState);
        assertTrue(Phone.body().startsWith("Disclaimer: placeholder text;"));
        Phone.press(Phone.FIRE);
        assertEquals(40, MainCanvas.screenState);
    }
}
