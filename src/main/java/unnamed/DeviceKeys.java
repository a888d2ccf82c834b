package unnamed;

/**
 * Detects the handset vendor once at class load and fills the KEY_* fields with that vendor's raw
 * key codes, so any read of a KEY_* field sees the detected layout.
 */
public final class DeviceKeys {
   public static int VENDOR_NOKIA = 1;
   public static int VENDOR_SONY_ERICSSON = 2;
   public static int VENDOR_MOTOROLA = 3;
   public static int VENDOR_SAMSUNG = 4;
   public static int VENDOR_MMPP = 5;
   public static int platform = -1;
   public static int KEY_SOFT_LEFT;
   public static int KEY_SOFT_RIGHT;
   public static int KEY_FIRE;
   public static int KEY_CLEAR;
   public static int KEY_LEFT;
   public static int KEY_RIGHT;
   public static int KEY_UP;
   public static int KEY_DOWN;

   // Translates a device key code into the game's action code; unknown keys pass through.
   public static int mapKeyToAction(int key) {
      // The checks run in this order, so if two KEY_* fields held the same code the earlier action
      // would win. Soft left is 1000, soft right 2000, fire 3000, clear 4000, left 5000, right
      // 6000, up 7000 and down 8000.
      if (key == KEY_SOFT_LEFT) {
         return 1000;
      } else if (key == KEY_SOFT_RIGHT) {
         return 2000;
      } else if (key == KEY_FIRE) {
         return 3000;
      } else if (key == KEY_UP) {
         return 7000;
      } else if (key == KEY_DOWN) {
         return 8000;
      } else if (key == KEY_LEFT) {
         return 5000;
      } else if (key == KEY_RIGHT) {
         return 6000;
      } else {
         return key == KEY_CLEAR ? 4000 : key;
      }
   }

   static {
      // These repeat the field initializers. platform stays -1 until a check matches.
      VENDOR_NOKIA = 1;
      VENDOR_SONY_ERICSSON = 2;
      VENDOR_MOTOROLA = 3;
      VENDOR_SAMSUNG = 4;
      VENDOR_MMPP = 5;
      platform = -1;
      // Detect the vendor from the platform property first, then by probing vendor-specific classes.
      String mf = System.getProperty("microedition.platform");
      platform = -1;
      if (mf != null) {
         mf = mf.toLowerCase();
         // "nokia" is tested first, so a platform string naming both vendors counts as Nokia.
         if (mf.indexOf("nokia") != -1) {
            platform = 1;
         } else if (mf.indexOf("sonyericsson") != -1) {
            platform = 2;
         } else if (mf.toLowerCase().equals("j2me") || mf.indexOf("motorola") != -1) {
            platform = 3;
         }
      }

      // Each probe runs only while no vendor is known, so an earlier match is never overwritten.
      // Samsung is tried before Motorola and MMPP.
      if (platform == -1) {
         try {
            Class.forName("com.samsung.util.Vibration");
            platform = 4;
         } catch (ClassNotFoundException ignored3) {
         }
      }

      // Any one of these Motorola classes is enough. Each nested catch tries the next class only
      // when the previous one is absent.
      if (platform == -1) {
         try {
            Class.forName("com.motorola.multimedia.Vibrator");
            platform = VENDOR_MOTOROLA;
         } catch (ClassNotFoundException ignored23) {
            try {
               Class.forName("com.motorola.graphics.j3d.Effect3D");
               platform = VENDOR_MOTOROLA;
            } catch (ClassNotFoundException ignored22) {
               try {
                  Class.forName("com.motorola.multimedia.Lighting");
                  platform = VENDOR_MOTOROLA;
               } catch (ClassNotFoundException ignored21) {
                  try {
                     Class.forName("com.motorola.multimedia.FunLight");
                     platform = VENDOR_MOTOROLA;
                  } catch (ClassNotFoundException ignored2) {
                  }
               }
            }
         }
      }

      // MMPP is detected the same way, by any one of these classes.
      if (platform == -1) {
         try {
            Class.forName("mmpp.media.MediaPlayer");
            platform = 5;
         } catch (ClassNotFoundException ignored) {
            try {
               Class.forName("mmpp.phone.Phone");
               platform = 5;
            } catch (ClassNotFoundException ignored1) {
               try {
                  Class.forName("mmpp.lang.MathFP");
                  platform = 5;
               } catch (ClassNotFoundException ignored2) {
                  try {
                     Class.forName("mmpp.media.BackLight");
                     platform = 5;
                  } catch (ClassNotFoundException ignored4) {
                  }
               }
            }
         }
      }

      // Unknown devices fall back to the Nokia key layout.
      if (platform == -1 || platform == VENDOR_NOKIA || platform == VENDOR_SONY_ERICSSON || platform == VENDOR_SAMSUNG) {
         // After this, platform is always one of 1 to 5.
         if (platform == -1) {
            platform = 1;
         }

         // Sony Ericsson and Samsung share the Nokia codes.
         KEY_SOFT_LEFT = -6;
         KEY_SOFT_RIGHT = -7;
         KEY_FIRE = -5;
         KEY_CLEAR = -8;
         KEY_LEFT = -1;
         KEY_RIGHT = -2;
         KEY_UP = -3;
         KEY_DOWN = -4;
      } else if (platform == VENDOR_MOTOROLA) {
         // Motorola matches the Nokia layout only for clear and left.
         KEY_SOFT_LEFT = -21;
         KEY_SOFT_RIGHT = -22;
         KEY_FIRE = -20;
         KEY_CLEAR = -8;
         KEY_LEFT = -1;
         KEY_RIGHT = -6;
         KEY_UP = -2;
         KEY_DOWN = -5;
      } else if (platform == VENDOR_MMPP) {
         // MMPP differs from the Nokia layout only in the two soft keys.
         KEY_SOFT_LEFT = -202;
         KEY_SOFT_RIGHT = -203;
         KEY_FIRE = -5;
         KEY_CLEAR = -8;
         KEY_LEFT = -1;
         KEY_RIGHT = -2;
         KEY_UP = -3;
         KEY_DOWN = -4;
      }
   }
}
