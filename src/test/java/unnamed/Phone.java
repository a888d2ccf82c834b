package unnamed;

import com.webdunia.core.CoreMidlet;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Starts the MIDlet in MicroEmulator's headless host (once: each test class has its own JVM),
 * presses its keys and paints its screen, as the phone would.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    static void start() {
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "com.webdunia.core.CoreMidlet"});
    }

    static void startToMenu() throws InterruptedException {
        start();
        waitFor(40);
    }

    /** Waits for the state and, in state 40, for the menu that it builds. */
    static void waitFor(int state) throws InterruptedException {
        for (int i = 0; i < 300 && !in(state); ++i) {
            Thread.sleep(50);
        }
        if (!in(state)) {
            fail("state " + MainCanvas.screenState + " instead of " + state);
        }
    }

    private static boolean in(int state) {
        return MainCanvas.screenState == state && (state != 40 || menu() != null);
    }

    /** Presses a key after MainCanvas's 150 ms debounce, then paints the screen. */
    static void press(int key) throws InterruptedException {
        Thread.sleep(160);
        MainCanvas.instance.keyPressed(key);
        paint();
    }

    /** Has the emulator paint the canvas, on its own thread, and waits for it, until the exit. */
    static void paint() {
        if (!CoreMidlet.isExitApp) {
            MainCanvas.instance.repaint();
            MainCanvas.instance.serviceRepaints();
        }
    }

    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads a stream as the loader does, through its private readUtf8. */
    static String read(InputStream stream) {
        try {
            Method read = TextLoader.class.getDeclaredMethod("readUtf8", InputStream.class);
            read.setAccessible(true);
            return (String) read.invoke(TextLoader.getInstance(), stream);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Menu menu() {
        return (Menu) field(MainCanvas.instance, "mainMenu");
    }

    static MessageBox page() {
        return (MessageBox) field(MainCanvas.instance, "infoPanel");
    }

    /** The page's wrapped lines, images left out, joined by newlines. */
    static String body() {
        StringBuffer text = new StringBuffer();
        Vector lines = (Vector) field(page(), "lines");
        for (int i = 0; i < lines.size(); ++i) {
            if (lines.elementAt(i) instanceof String) {
                text.append(lines.elementAt(i)).append('\n');
            }
        }
        return text.toString();
    }

    static void select(int entry) throws InterruptedException {
        assertEquals("on the menu", 40, MainCanvas.screenState);
        while (menu().selectedIndex != entry) {
            press(menu().selectedIndex < entry ? DOWN : UP);
        }
    }

    /** Opens menu entry n and waits until a section's pages are all loaded. */
    static void open(int entry) throws InterruptedException {
        select(entry);
        press(SOFT_LEFT);
        if (entry < 20) {
            waitForPages(MainCanvas.instance.sectionSizes[entry + 1]);
        }
        paint();
    }

    /** Waits, up to 2 s, until the page list holds this many pages. */
    static void waitForPages(int pages) throws InterruptedException {
        for (int i = 0; i < 100 && MainCanvas.instance.messages.size() < pages; ++i) {
            Thread.sleep(20);
        }
    }
}
