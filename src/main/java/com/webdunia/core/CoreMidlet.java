package com.webdunia.core;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;
import unnamed.LanguageTable;
import unnamed.MainCanvas;

/**
 * The MIDlet the phone starts. It builds the string table and the canvas, then repaints the canvas
 * on its own thread each time a state change releases sem.
 */
public final class CoreMidlet
extends MIDlet
implements Runnable {
    public static CoreMidlet midlet;
    public static boolean isExitApp;
    /**
     * Set while the phone has paused the MIDlet; the loading timer waits it out.
     */
    public static boolean isPaused;
    public static String SEL_LANGUAGE = "HI";
    public static int HEADER_HEIGHT = 22;
    private static LanguageTable strings;
    public final Semaphore sem = new Semaphore();

    public CoreMidlet() {
        midlet = this;
    }

    /**
     * The one string table, whose LangID is "HI".
     */
    public static LanguageTable getResource(String langId) {
        return strings;
    }

    public static void switchDisplay(Object displayable) {
        Display.getDisplay(midlet).setCurrent((Displayable)displayable);
    }

    /**
     * The first call starts the program; a later one resumes it.
     */
    protected final void startApp() {
        isPaused = false;
        if (strings != null) {
            return;
        }
        strings = new LanguageTable();
        // MainCanvas's constructor reads appName, so the table comes first.
        MainCanvas.instance = new MainCanvas();
        GameScreen.screenWidth = MainCanvas.instance.getWidth();
        GameScreen.screenHeight = MainCanvas.instance.getHeight();
        GameScreen.contentX = GameScreen.screenWidth / 2;
        new Thread(this).start();
        MainCanvas.instance.showCanvas();
    }

    protected final void pauseApp() {
        isPaused = true;
    }

    protected final void destroyApp(boolean unconditional) {
        isExitApp = true;
        this.sem.release();
    }

    public final void exitApp() {
        this.destroyApp(true);
        this.notifyDestroyed();
    }

    /**
     * Repaints the canvas after each release of sem, until the MIDlet exits.
     */
    public final void run() {
        while (!isExitApp) {
            this.sem.acquire();
            MainCanvas.instance.repaint();
        }
    }

    /**
     * A binary semaphore: releases that come before the next acquire count as one, as repaints do.
     */
    public static final class Semaphore {
        private boolean released;

        public final synchronized void release() {
            this.released = true;
            this.notify();
        }

        final synchronized void acquire() {
            while (!this.released) {
                try {
                    this.wait();
                }
                catch (InterruptedException interruptedException) {
                    return;
                }
            }
            this.released = false;
        }
    }
}
