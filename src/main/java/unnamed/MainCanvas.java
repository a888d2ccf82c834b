/*
 * A full-screen canvas that runs a small state machine held in the static screenState: 10 splash,
 * 20 loading bar, 30 intro page, 40 main menu, 50 pages of a menu section, 60 about or disclaimer
 * text. showCanvas starts a timer that moves from 10 to 20, fills the bar, builds sectionOffsets
 * and calls finishLoading, which opens section 0 through changeState. After that, keyPressed maps
 * keys to actions and drives changeState and setSection, while paint draws whichever state is
 * current. The static instance must be assigned before showCanvas, because the splash timer and
 * finishLoading go through it. Every state change and every handled key releases
 * CoreMidlet.midlet.sem.
 */
package unnamed;

import com.webdunia.core.CoreMidlet;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas
extends Canvas {
    /**
     * Index into sectionSizes and sectionOffsets; 0 is the intro, and menu item k opens section k
     * + 1.
     */
    private int section = 0;
    /**
     * Number of menu labels; items 0 to 19 open sections 1 to 20, item 20 (menuCount - 2) shows
     * the about text and item 21 shows the disclaimer.
     */
    private int menuCount = 22;
    /**
     * Page keys of all sections laid end to end, 40 in all, which equals the sum of sectionSizes;
     * sectionOffsets gives where each section starts.
     */
    public static String[] resourceKeys = new String[]{"IDS_D11", "IDS_D12", "IDS_D21", "IDS_D31", "IDS_D32", "IDS_D41", "IDS_D42", "IDS_D51", "IDS_D61", "IDS_D62", "IDS_D63", "IDS_D71", "IDS_D72", "IDS_D81", "IDS_D82", "IDS_D91", "IDS_D92", "IDS_D101", "IDS_D102", "IDS_D103", "IDS_D111", "IDS_D112", "IDS_D121", "IDS_D122", "IDS_D131", "IDS_D141", "IDS_D142", "IDS_D151", "IDS_D152", "IDS_D161", "IDS_D162", "IDS_D171", "IDS_D172", "IDS_D181", "IDS_D182", "IDS_D183", "IDS_D191", "IDS_D192", "IDS_D193", "IDS_D201"};
    /**
     * Page count per section, indexed by section (21 entries); section 0 is listed as 0, but
     * setSection loads one page for it.
     */
    public int[] sectionSizes = new int[]{0, 2, 1, 2, 2, 1, 3, 2, 2, 2, 3, 2, 2, 1, 2, 2, 2, 2, 3, 3, 1};
    /**
     * Start index of each section in resourceKeys, built by the loading timer; only the first 21
     * of its 26 slots get computed values.
     */
    public static int[] sectionOffsets;
    private String shortTitle = "";
    private Menu mainMenu;
    private MessageBox infoPanel;
    /**
     * Y coordinate where content starts, below the title and bar images; shared with the menu and
     * the info panel.
     */
    public static int contentTop;
    /**
     * Time of the last handled key, used for the 150 ms repeat guard; -1 lets the first press
     * through.
     */
    private static long lastKeyTime = -1L;
    public static MainCanvas instance;
    public static int screenState;
    private Image splashImage;
    private Image loadingBottomImage;
    private Image topImage;
    private Image titleImage;
    public static Image rightBarImage;
    private Image leftBarImage;
    /**
     * Loop counter of the loading sequence; also reused as a progress value once it passes 2.
     */
    public static int tickCounter;
    /**
     * Loading bar fill in quarters; the bar is full at 4.
     */
    public static int progress;
    public String[] menuLabels;
    /**
     * Page texts read by index in state 50 when non-null; cleared whenever the menu is entered.
     */
    public Vector messages;
    /**
     * Current page within the current section; reset to 0 by setSection.
     */
    private int itemIndex;
    private Image menuBackground;
    /**
     * Character appended three times by shortenLabel to mark a cut label.
     */
    public static char shorteningMark = '\u062e';

    public MainCanvas() {
        this.setFullScreenMode(true);
        progress = 0;
        // The application name is later shown at the top of the about text.
        GameImages.appName = (String)CoreMidlet.getResource("HI").lookup("appName");
    }

    /**
     * Sets screenState to n and does the setup that state needs, then releases the semaphore even
     * when setup throws, because the release sits after the catch.
     */
    private void changeState(int n) {
        try {
            MainCanvas.screenState = n;
            switch (MainCanvas.screenState) {
                case 30: {
                    // Images are loaded only on first need and kept for later visits.
                    if (this.titleImage == null) {
                        this.titleImage = GameScreen.loadImage("/inner_title1.png");
                    }
                    if (rightBarImage == null) {
                        rightBarImage = GameScreen.loadImage("/inner_vb.png");
                    }
                    if (this.leftBarImage == null) {
                        this.leftBarImage = GameScreen.loadImage("/inner_vb.png");
                    }
                    if (this.menuBackground == null) {
                        this.menuBackground = GameScreen.loadImage("/menu_bg2.png");
                    }
                    // Example: a 30 px title and a 10 px bar give contentTop 30 + 2 + 10 = 42.
                    contentTop = 0;
                    if (this.titleImage != null) {
                        contentTop += this.titleImage.getHeight() + 2;
                    }
                    if (this.leftBarImage != null) {
                        contentTop += this.leftBarImage.getHeight();
                    }
                    if (this.infoPanel == null) {
                        this.infoPanel = new MessageBox();
                    } else {
                        this.infoPanel.reset();
                    }
                    this.infoPanel.startY = contentTop;
                    // Goes straight on to state 40, so when this call returns screenState is 40
                    // and the panel set up above has been dropped by that case.
                    this.changeState(40);
                    break;
                }
                case 40: {
                    this.infoPanel = null;
                    this.messages = null;
                    if (this.titleImage == null) {
                        this.titleImage = GameScreen.loadImage("/inner_title1.png");
                    }
                    contentTop = 0;
                    if (this.titleImage != null) {
                        contentTop += this.titleImage.getHeight() + 2;
                    }
                    if (this.leftBarImage != null) {
                        contentTop += this.leftBarImage.getHeight();
                    }
                    // The menu is built only once; later visits to state 40 reuse it.
                    if (this.mainMenu == null) {
                        MainCanvas.instance.menuLabels = new String[MainCanvas.instance.menuCount];
                        TextLoader.getInstance().loadDisclaimers();
                        for (int i = 0; i < this.menuLabels.length; ++i) {
                            this.menuLabels[i] = (String)CoreMidlet.getResource("HI").lookup("main_menu" + i);
                            // Each label is blanked in the table once copied, so the strings are
                            // kept only by the menu.
                            CoreMidlet.getResource("HI").store("main_menu" + i, "");
                            System.gc();
                        }
                        this.mainMenu = new Menu(null);
                        this.mainMenu.setOffset(CoreMidlet.HEADER_HEIGHT);
                        this.mainMenu.setBackgrounds(this.menuBackground, GameImages.menuBackground);
                        this.mainMenu.setOffset(contentTop);
                        if (this.menuBackground != null) {
                            // Screens under 200 px high get a fixed 6 px gap; otherwise the gap is
                            // half the menu background height, e.g. 20 for a 40 px image.
                            if (GameScreen.height < 200) {
                                this.mainMenu.setSpacing(6);
                            } else {
                                this.mainMenu.setSpacing(this.menuBackground.getHeight() / 2);
                            }
                        }
                        this.mainMenu.setItems(this.menuLabels, null, false);
                        // The label array is dropped once it has been handed to setItems.
                        this.menuLabels = null;
                    }
                    break;
                }
                case 50: 
                case 60: {
                    // The layout here uses 1 px under the title plus 8 px extra, e.g. 30 + 1 + 10
                    // + 8 = 49.
                    contentTop = 0;
                    if (this.titleImage != null) {
                        contentTop += this.titleImage.getHeight() + 1;
                    }
                    if (this.leftBarImage != null) {
                        contentTop += this.leftBarImage.getHeight();
                    }
                    contentTop += 8;
                    if (this.infoPanel == null) {
                        this.infoPanel = new MessageBox();
                    } else {
                        this.infoPanel.reset();
                    }
                    this.infoPanel.startY = contentTop;
                    // The title is the selected menu label, shortened by shortenLabel to fit.
                    this.shortTitle = MainCanvas.shortenLabel(this.mainMenu.getLabel(this.mainMenu.selectedIndex));
                    String string = "";
                    Image image = null;
                    // State 50 shows the current page; state 60 shows the about text for item
                    // menuCount - 2 and the disclaimer otherwise.
                    if (MainCanvas.screenState == 50) {
                        if (this.messages != null && this.itemIndex < this.messages.size()) {
                            string = (String)this.messages.elementAt(this.itemIndex);
                        }
                    } else if (this.mainMenu.selectedIndex == this.menuCount - 2) {
                        string = GameImages.appName + "\n" + (String)CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).lookup("about_d");
                        image = GameScreen.loadImage("/webdunia.png");
                    } else {
                        string = (String)CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).lookup("disclaimer_d");
                    }
                    // A lookup of a missing key yields null, in which case the panel is left
                    // without content.
                    if (string != null) {
                        this.infoPanel.show(null, this.shortTitle, string, image, null);
                    }
                    break;
                }
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        CoreMidlet.midlet.sem.release();
    }

    public final void paint(Graphics graphics) {
        try {
            // While the application is exiting, nothing is drawn.
            if (CoreMidlet.isExitApp) {
                System.gc();
                Runtime.getRuntime().gc();
                return;
            }
            this.paintState(graphics);
        }
        catch (Throwable throwable) {
            System.gc();
            Runtime.getRuntime().gc();
            // The clip is reset to the full screen because paintState may leave a narrower one.
            graphics.setClip(0, 0, GameScreen.width, GameScreen.height);
            GameScreen.drawSoftKeys(graphics);
            return;
        }
        System.gc();
        Runtime.getRuntime().gc();
        graphics.setClip(0, 0, GameScreen.width, GameScreen.height);
        GameScreen.drawSoftKeys(graphics);
    }

    /**
     * Draws the current state and sets the soft key labels that paint then draws; any error inside
     * ends painting quietly through the catch at the bottom.
     */
    private void paintState(Graphics graphics) {
        try {
            switch (MainCanvas.screenState) {
                case 10: {
                    // Reads the canvas size here so the splash is centred on the real screen size.
                    this.updateSize();
                    // 268435455 is 0x0FFFFFFF; setColor ignores the top byte, so the fill is
                    // white.
                    graphics.setColor(268435455);
                    graphics.fillRect(0, 0, GameScreen.width, GameScreen.height);
                    graphics.setClip(0, 0, GameScreen.width, GameScreen.height);
                    if (this.splashImage != null) {
                        // Anchor 3 is HCENTER | VCENTER, so the image is centred on the screen.
                        graphics.drawImage(this.splashImage, GameScreen.centerX, GameScreen.centerY, 3);
                    }
                    GameScreen.leftSoftKey = "";
                    GameScreen.rightSoftKey = "";
                    break;
                }
                case 20: {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, GameScreen.width, GameScreen.height);
                    graphics.setClip(0, 0, GameScreen.width, GameScreen.height);
                    if (this.topImage != null) {
                        graphics.drawImage(this.topImage, GameScreen.width / 2, 0, 17);
                    }
                    if (this.loadingBottomImage != null) {
                        graphics.drawImage(this.loadingBottomImage, GameScreen.width / 2, GameScreen.height - this.loadingBottomImage.getHeight() / 2 - 10, 33);
                    }
                    int n = MainCanvas.instance.loadingBottomImage.getHeight() / 2;
                    // The bar spans 80 % of the width, starting at 10 %; with width 240, n2 is 192
                    // and progress 2 fills 96 px.
                    int n2 = GameScreen.width - 20 * GameScreen.width / 100;
                    // On screens under 160 px high the bar sits near the middle; otherwise it sits
                    // near the bottom edge.
                    if (GameScreen.height < 160) {
                        graphics.setColor(GameImages.whiteColor);
                        graphics.drawRect(10 * GameScreen.width / 100 - 2, GameScreen.centerY - n + 4, GameScreen.width - 20 * GameScreen.width / 100 + 4, 6);
                        graphics.setColor(GameImages.highlightColor);
                        graphics.fillRect(10 * GameScreen.width / 100, GameScreen.centerY - n + 5, progress * n2 / 4, 5);
                    } else {
                        graphics.setColor(GameImages.whiteColor);
                        graphics.drawRect(10 * GameScreen.width / 100 - 2, GameScreen.height - n + 4, GameScreen.width - 20 * GameScreen.width / 100 + 4, 6);
                        graphics.setColor(GameImages.highlightColor);
                        graphics.fillRect(10 * GameScreen.width / 100, GameScreen.height - n + 5, progress * n2 / 4, 5);
                    }
                    GameScreen.leftSoftKey = "";
                    GameScreen.rightSoftKey = "";
                    break;
                }
                case 30: 
                case 50: 
                case 60: {
                    this.infoPanel.paint(graphics);
                    if (MainCanvas.screenState == 60) {
                        GameScreen.leftSoftKey = "Ok";
                        GameScreen.rightSoftKey = "";
                        break;
                    }
                    if (MainCanvas.screenState == 30) {
                        // The last page shows Home instead of Next; for section 0 the size is 0,
                        // so the intro always shows Home.
                        if (this.itemIndex < this.sectionSizes[this.section] - 1) {
                            GameScreen.leftSoftKey = "Next";
                        } else {
                            GameScreen.leftSoftKey = "Home";
                        }
                        GameScreen.rightSoftKey = "Skip";
                        break;
                    }
                    // Back is offered only before the last page, matching keyPressed, which leaves
                    // state 50 on the right key only in that case.
                    if (this.itemIndex < this.sectionSizes[this.section] - 1) {
                        GameScreen.leftSoftKey = "Next";
                        GameScreen.rightSoftKey = "Back";
                        break;
                    }
                    GameScreen.leftSoftKey = "Home";
                    GameScreen.rightSoftKey = "";
                    break;
                }
                case 40: {
                    this.paintBackground(graphics);
                    if (this.mainMenu != null) {
                        int n3;
                        try {
                            n3 = 0;
                            if (this.menuBackground != null) {
                                // Example: width 240 and a 200 px background give x = 20 + 5 = 25
                                // and a menu width of 215.
                                n3 = (GameScreen.width - this.menuBackground.getWidth()) / 2 + 5;
                            }
                            this.mainMenu.width = GameScreen.width - n3;
                            this.mainMenu.paint(graphics, n3, contentTop);
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    GameScreen.leftSoftKey = "Select";
                    GameScreen.rightSoftKey = "Back";
                    // This case always runs in state 40, so the right key ends up labelled Exit.
                    if (MainCanvas.screenState != 40) break;
                    GameScreen.rightSoftKey = "Exit";
                }
            }
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }

    /**
     * Sets the state, and for state 10 loads the splash image and starts a timer (first run after
     * 1000 ms, then every 500 ms) that carries the loading sequence.
     */
    private static void showSplash(int n) {
        MainCanvas.screenState = n;
        if (MainCanvas.screenState == 10) {
            try {
                MainCanvas.lastKeyTime = -1L;
                MainCanvas.instance.splashImage = GameScreen.loadImage("/webdunia.png");
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            tickCounter = 0;
            // Splash sequence: load the loading-screen images, then fill the progress bar and open the first section
            final Timer timer = new Timer();
            timer.schedule(new TimerTask(){

                public final void run() {
                    if (CoreMidlet.isExitApp) {
                        return;
                    }
                    // Runs are skipped while the application is paused, so loading waits for
                    // resume.
                    if (!CoreMidlet.isPaused) {
                        // The first run loads the loading-screen images and moves to state 20; the
                        // next run does the rest.
                        if (MainCanvas.screenState == 10) {
                            try {
                                MainCanvas.instance.topImage = GameScreen.loadImage("/splash_bg.png");
                                rightBarImage = GameScreen.loadImage("/inner_vb.png");
                                GameScreen.loadImage("/inner_vb.png");
                                MainCanvas.instance.loadingBottomImage = GameScreen.loadImage("/splash_title.png");
                                MainCanvas.screenState = 20;
                                MainCanvas.instance.splashImage = null;
                            }
                            catch (Throwable throwable) {
                            }
                            CoreMidlet.midlet.sem.release();
                            Thread.yield();
                        } else if (MainCanvas.screenState == 20) {
                            tickCounter = 0;
                            // cancel stops later runs and the timer's thread only; this run
                            // carries on through the loop below.
                            timer.cancel();
                            // Five steps: progress goes 1, 2, unchanged, 3, 4, releasing the
                            // semaphore each time; every step except the third sleeps 500 ms, so
                            // this takes about 2 seconds on the timer thread.
                            while (tickCounter < 5) {
                                if (tickCounter == 2) {
                                    CoreMidlet.midlet.sem.release();
                                } else if (tickCounter > 2) {
                                    progress = MainCanvas.tickCounter;
                                    CoreMidlet.midlet.sem.release();
                                } else {
                                    ++progress;
                                    CoreMidlet.midlet.sem.release();
                                }
                                if (tickCounter == 2) {
                                    // Offsets are built here, before finishLoading calls setSection,
                                    // which reads them.
                                    sectionOffsets = new int[26];
                                    for (int i = 1; i < instance.sectionSizes.length; ++i) {
                                        // Each offset is the previous offset plus the previous
                                        // section size: offsets 0, 0, 2, 3, 5 for sections 0 to 4.
                                        sectionOffsets[i] = sectionOffsets[i - 1] + instance.sectionSizes[i - 1];
                                    }
                                } else {
                                    try {
                                        Thread.sleep(500L);
                                    }
                                    catch (InterruptedException interruptedException) {
                                        interruptedException.printStackTrace();
                                    }
                                }
                                ++tickCounter;
                            }
                            tickCounter = 0;
                            // Hands over to section 0 once the bar is full.
                            MainCanvas.instance.finishLoading();
                            Thread.yield();
                        }
                        System.gc();
                        Runtime.getRuntime().gc();
                    }
                }
            }, 1000L, 500L);
        }
    }

    public final void keyPressed(int keyCode) {
        // Keys within 150 ms of the last handled one, and keys during splash or loading, are
        // ignored.
        if (System.currentTimeMillis() - lastKeyTime >= 150L && MainCanvas.screenState >= 30) {
            // Actions are the codes returned by DeviceKeys.mapKeyToAction; each case below
            // branches on them and then on the current state.
            int action = DeviceKeys.mapKeyToAction(keyCode);
            try {
                switch (action) {
                    case 7000: {
                        switch (MainCanvas.screenState) {
                            case 30: {
                                // Steps back one page; on the first page of state 30 nothing
                                // happens, while state 50 returns to the menu.
                                if (this.itemIndex <= 0) break;
                                --this.itemIndex;
                                this.changeState(30);
                                break;
                            }
                            case 50: {
                                if (this.itemIndex > 0) {
                                    --this.itemIndex;
                                    this.changeState(50);
                                    break;
                                }
                                this.changeState(40);
                                break;
                            }
                        }
                        break;
                    }
                    case 8000: {
                        switch (MainCanvas.screenState) {
                            case 30: {
                                // Steps forward one page, or leaves for the menu from the last
                                // page.
                                if (this.itemIndex < this.sectionSizes[this.section] - 1) {
                                    ++this.itemIndex;
                                    this.changeState(30);
                                    break;
                                }
                                this.changeState(40);
                                MessageBox.backgroundImage = null;
                                break;
                            }
                            case 50: {
                                if (this.itemIndex < this.sectionSizes[this.section] - 1) {
                                    ++this.itemIndex;
                                    this.changeState(50);
                                    break;
                                }
                                this.changeState(40);
                                break;
                            }
                        }
                        break;
                    }
                    case 1000: 
                    case 3000: {
                        switch (MainCanvas.screenState) {
                            case 30: {
                                if (this.itemIndex < this.sectionSizes[this.section] - 1) {
                                    ++this.itemIndex;
                                    this.changeState(30);
                                    break;
                                }
                                this.changeState(40);
                                MessageBox.backgroundImage = null;
                                break;
                            }
                            case 50: {
                                if (this.itemIndex < this.sectionSizes[this.section] - 1) {
                                    ++this.itemIndex;
                                    this.changeState(50);
                                    break;
                                }
                                this.changeState(40);
                                break;
                            }
                            case 60: {
                                this.changeState(40);
                                break;
                            }
                            case 40: {
                                int n3;
                                // setSection runs before changeState(50) because it resets
                                // itemIndex and loads the pages that state 50 shows.
                                if ((n3 = this.mainMenu.selectedIndex) < this.menuCount - 2) {
                                    this.setSection(n3 + 1);
                                    this.changeState(50);
                                    break;
                                }
                                this.changeState(60);
                                break;
                            }
                        }
                        break;
                    }
                    case 2000: {
                        switch (MainCanvas.screenState) {
                            case 30: {
                                this.changeState(40);
                                MessageBox.backgroundImage = null;
                                break;
                            }
                            case 50: {
                                // On the last page of a section this key does nothing, matching
                                // the empty right soft key label.
                                if (this.itemIndex >= this.sectionSizes[this.section] - 1) break;
                                this.changeState(40);
                                MessageBox.backgroundImage = null;
                                break;
                            }
                            case 40: {
                                CoreMidlet.midlet.exitApp();
                            }
                        }
                        break;
                    }
                    case 5000: 
                    case 6000: {
                        switch (MainCanvas.screenState) {
                            case 30: 
                            case 50: 
                            case 60: {
                                // These actions are passed on to the panel or the menu to handle
                                // themselves.
                                this.infoPanel.handleAction(action);
                                break;
                            }
                            case 40: {
                                this.mainMenu.handleAction(action);
                            }
                        }
                    }
                }
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
                return;
            }
            finally {
                // Runs on every handled key, including after an error, so the semaphore is always
                // released and the key time updated.
                CoreMidlet.midlet.sem.release();
                System.gc();
                Runtime.getRuntime().gc();
                lastKeyTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Called on the timer thread at the end of loading; drops the loading image, loads the intro
     * page and enters state 30.
     */
    private void finishLoading() {
        this.loadingBottomImage = null;
        System.gc();
        Runtime.getRuntime().gc();
        MainCanvas.instance.setSection(0);
        this.changeState(30);
        CoreMidlet.midlet.sem.release();
    }

    public final void sizeChanged(int n, int n2) {
        this.updateSize();
    }

    private void updateSize() {
        // A header height of 22 or less sets both header and footer to 22, e.g. 18 becomes 22.
        if (GameImages.headerHeight <= 22) {
            GameImages.footerHeight = 22;
            GameImages.headerHeight = 22;
        }
        GameScreen.height = this.getHeight();
        GameScreen.width = this.getWidth();
        GameScreen.centerX = GameScreen.width / 2;
        GameScreen.centerY = GameScreen.height / 2;
    }

    /**
     * Black fill, then the top image, the title at y 1 and the two bar images near the left and
     * right edges; anchor 17 is HCENTER | TOP.
     */
    public final void paintBackground(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameScreen.width, GameScreen.height);
        graphics.setClip(0, 0, GameScreen.width, GameScreen.height);
        if (this.topImage != null) {
            graphics.drawImage(this.topImage, GameScreen.width / 2, 0, 17);
        }
        if (this.titleImage != null) {
            graphics.drawImage(this.titleImage, GameScreen.width / 2, 1, 17);
        }
        if (rightBarImage != null) {
            graphics.drawImage(rightBarImage, GameScreen.width - rightBarImage.getWidth() / 2 - 2, 1, 17);
        }
        if (this.leftBarImage != null) {
            // The left bar is placed using the right bar's width; both are loaded from the same
            // file.
            graphics.drawImage(this.leftBarImage, rightBarImage.getWidth() / 2 + 2, 1, 17);
        }
    }

    /**
     * Shortens a label to the menu background width minus 15 px and ends it with three
     * shorteningMark. Null, blank and already-fitting strings are returned unchanged. Example: a 200
     * px background leaves 185 px.
     */
    public static String shortenLabel(String string) {
        String string2;
        if (string != null && !string.trim().equals("") && FontManager.getFont().stringWidthWithSpacing(string, true) > GameScreen.width - (GameScreen.width - GameImages.menuBackground.getWidth() + 15)) {
            string2 = "" + shorteningMark + shorteningMark + shorteningMark;
            int n = FontManager.getFont().stringWidthWithSpacing(string2, true);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < string.length(); ++i) {
                // The width count starts at the marks' width, so the kept characters plus the
                // marks fit the limit; e.g. limit 185, marks 15 px and 10 px characters keep 17
                // characters, since the 18th would reach 195.
                if ((n += FontManager.getFont().stringWidthWithSpacing("" + string.charAt(i), true)) > GameScreen.width - (GameScreen.width - GameImages.menuBackground.getWidth() + 15)) {
                    stringBuffer.append(string2);
                    break;
                }
                stringBuffer.append(string.charAt(i));
            }
            return stringBuffer.toString();
        }
        return string;
    }

    /**
     * Selects a section, returns to its first page and has TextLoader load its page keys from
     * resourceKeys; sectionOffsets must already be built.
     */
    private void setSection(int n) {
        this.section = n;
        this.itemIndex = 0;
        if (this.section == 0) {
            // Section 0 loads one page from offset 0, i.e. IDS_D11.
            TextLoader.getInstance().loadPages(resourceKeys, sectionOffsets[this.section], 1);
            return;
        }
        // Example: section 3 starts at offset 3 with size 2, loading IDS_D31 and IDS_D32.
        TextLoader.getInstance().loadPages(resourceKeys, sectionOffsets[this.section], this.sectionSizes[this.section]);
    }

    /**
     * Starts the splash state and its timer, switches the display to the shared instance and
     * flushes pending repaints.
     */
    public final void showCanvas() {
        MainCanvas.showSplash(10);
        CoreMidlet.switchDisplay(instance);
        this.serviceRepaints();
        this.serviceRepaints();
    }
}
