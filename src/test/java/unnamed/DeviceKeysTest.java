package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DeviceKeysTest {
    @Test
    public void unknownPhonesTakeTheNokiaLayout() {
        // Raw codes up, down, left, right, fire, soft left, soft right, clear, and the key 1.
        int[] keys = {-1, -2, -3, -4, -5, -6, -7, -8, 49};
        int[] actions = {5000, 6000, 7000, 8000, 3000, 1000, 2000, 4000, 49};
        for (int i = 0; i < keys.length; ++i) {
            assertEquals("key " + keys[i], actions[i], DeviceKeys.mapKeyToAction(keys[i]));
        }
        assertEquals(DeviceKeys.VENDOR_NOKIA, DeviceKeys.platform);
    }
}
