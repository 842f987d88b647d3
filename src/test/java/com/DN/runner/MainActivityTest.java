package com.DN.runner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String shown = TestSupport.await(() -> ShadowToast.getTextOfLatestToast());
        System.out.println("Shown to the player: " + shown);
        assertEquals("初始化结果：初始化成功", shown);
    }
}
