/*
 * Detects the handset vendor once, when the class initializes, and fills in the raw key codes that
 * vendor's keypad reports for the two soft keys, fire, clear and the four directions.
 * mapKeyToAction then turns a raw key into a fixed action code from 1000 to 8000, which
 * MessageBox.handleAction switches on. Detection tries the platform property first, then probes
 * for Samsung, Motorola and MMPP classes in that order. Each stage runs only while platform is
 * still -1.
 */
package unnamed;

public final class DeviceKeys {
   /**
    * Vendor ids are the distinct values 1 to 5 that platform is compared against. They are
    * non-final, so the static block reads whatever they hold when the class initializes.
    */
   public static int VENDOR_NOKIA = 1;
   public static int VENDOR_SONY_ERICSSON = 2;
   public static int VENDOR_MOTOROLA = 3;
   public static int VENDOR_SAMSUNG = 4;
   public static int VENDOR_MMPP = 5;
   /**
    * Holds -1 only while detection runs. The static block's last step replaces -1 with
    * VENDOR_NOKIA, so afterwards platform is one of the five vendor ids.
    */
   public static int platform = -1;
   /**
    * Raw codes for the eight keys mapKeyToAction recognizes. Each vendor branch at the end of the
    * static block assigns all eight.
    */
   public static int KEY_SOFT_LEFT;
   public static int KEY_SOFT_RIGHT;
   public static int KEY_FIRE;
   public static int KEY_CLEAR;
   public static int KEY_UP;
   public static int KEY_DOWN;
   public static int KEY_LEFT;
   public static int KEY_RIGHT;

   // Translates a device key code into the game's action code; unknown keys pass through.
   public static int mapKeyToAction(int key) {
      // The checks run in this order, so if two KEY_* fields held the same code the earlier action
      // would win. Soft left is 1000, soft right 2000, fire 3000, clear 4000, up 5000, down
      // 6000, left 7000 and right 8000.
      if (key == KEY_SOFT_LEFT) {
         return 1000;
      } else if (key == KEY_SOFT_RIGHT) {
         return 2000;
      } else if (key == KEY_FIRE) {
         return 3000;
      } else if (key == KEY_LEFT) {
         return 7000;
      } else if (key == KEY_RIGHT) {
         return 8000;
      } else if (key == KEY_UP) {
         return 5000;
      } else if (key == KEY_DOWN) {
         return 6000;
      } else {
         // Clear is tested last. A code that matches none of the eight fields, such as 42, comes
         // back unchanged as 42.
         return key == KEY_CLEAR ? 4000 : key;
      }
   }

   static {
      // Detect the vendor from the platform property first, then by probing vendor-specific classes.
      // platform stays -1 until a check matches.
      String platformName = System.getProperty("microedition.platform");
      if (platformName != null) {
         // Lower-casing makes the substring tests below case-insensitive.
         platformName = platformName.toLowerCase();
         if (platformName.indexOf("nokia") != -1) {
            platform = VENDOR_NOKIA;
         } else if (platformName.indexOf("sonyericsson") != -1) {
            platform = VENDOR_SONY_ERICSSON;
         } else if (platformName.equals("j2me") || platformName.indexOf("motorola") != -1) {
            platform = VENDOR_MOTOROLA;
         }
      }

      if (platform == -1) {
         try {
            // Each probe calls Class.forName on a vendor API class. A ClassNotFoundException only
            // means the class is absent, and platform stays -1 for the next probe.
            Class.forName("com.samsung.util.Vibration");
            platform = VENDOR_SAMSUNG;
         } catch (ClassNotFoundException noVibration) {
         }
      }

      if (platform == -1) {
         try {
            // The four Motorola classes are tried in turn, each only if the previous lookup
            // failed, so the first class found settles the vendor.
            Class.forName("com.motorola.multimedia.Vibrator");
            platform = VENDOR_MOTOROLA;
         } catch (ClassNotFoundException noVibrator) {
            try {
               Class.forName("com.motorola.graphics.j3d.Effect3D");
               platform = VENDOR_MOTOROLA;
            } catch (ClassNotFoundException noEffect3D) {
               try {
                  Class.forName("com.motorola.multimedia.Lighting");
                  platform = VENDOR_MOTOROLA;
               } catch (ClassNotFoundException noLighting) {
                  try {
                     Class.forName("com.motorola.multimedia.FunLight");
                     platform = VENDOR_MOTOROLA;
                  } catch (ClassNotFoundException noFunLight) {
                  }
               }
            }
         }
      }

      if (platform == -1) {
         try {
            // MMPP detection uses the same nested pattern over four classes and runs only when no
            // earlier check matched.
            Class.forName("mmpp.media.MediaPlayer");
            platform = VENDOR_MMPP;
         } catch (ClassNotFoundException noMediaPlayer) {
            try {
               Class.forName("mmpp.phone.Phone");
               platform = VENDOR_MMPP;
            } catch (ClassNotFoundException noPhone) {
               try {
                  Class.forName("mmpp.lang.MathFP");
                  platform = VENDOR_MMPP;
               } catch (ClassNotFoundException noMathFP) {
                  try {
                     Class.forName("mmpp.media.BackLight");
                     platform = VENDOR_MMPP;
                  } catch (ClassNotFoundException noBackLight) {
                  }
               }
            }
         }
      }

      // Unknown devices fall back to the Nokia key layout.
      if (platform == -1 || platform == VENDOR_NOKIA || platform == VENDOR_SONY_ERICSSON || platform == VENDOR_SAMSUNG) {
         if (platform == -1) {
            platform = VENDOR_NOKIA;
         }

         // Nokia, Sony Ericsson, Samsung and undetected devices share these codes.
         KEY_SOFT_LEFT = -6;
         KEY_SOFT_RIGHT = -7;
         KEY_FIRE = -5;
         KEY_CLEAR = -8;
         KEY_UP = -1;
         KEY_DOWN = -2;
         KEY_LEFT = -3;
         KEY_RIGHT = -4;
      } else if (platform == VENDOR_MOTOROLA) {
         // Motorola matches the Nokia layout only for clear and up.
         KEY_SOFT_LEFT = -21;
         KEY_SOFT_RIGHT = -22;
         KEY_FIRE = -20;
         KEY_CLEAR = -8;
         KEY_UP = -1;
         // Example: on Motorola a raw -6 is down, so mapKeyToAction returns 6000, whereas the
         // Nokia layout maps -6 to soft left, 1000.
         KEY_DOWN = -6;
         KEY_LEFT = -2;
         KEY_RIGHT = -5;
      } else if (platform == VENDOR_MMPP) {
         // MMPP differs from the Nokia layout only in its two soft keys.
         KEY_SOFT_LEFT = -202;
         KEY_SOFT_RIGHT = -203;
         KEY_FIRE = -5;
         KEY_CLEAR = -8;
         KEY_UP = -1;
         KEY_DOWN = -2;
         KEY_LEFT = -3;
         KEY_RIGHT = -4;
      }
   }
}
