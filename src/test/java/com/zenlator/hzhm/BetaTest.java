package com.zenlator.hzhm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/** The mother package: the mock channel plays the channel. */
public class BetaTest extends AppTest {

    @Test
    public void startTellsUnityTheSettingsAndInitEndsAfterTheInitScreen() throws Exception {
        start();
        assertTrue(heard.containsAll(Arrays.asList("UIRoot.UpdateNewUI(0)", "UIRoot.UPDATE_CHANNEL_ID(7)",
                "UIRoot.TAREN_SDK_INIT_RESULT()", "UIRoot.UPDATE_VERSION_INFO(2.5.6)",
                "UIRoot.UPDATE_CHANNEL_NAME(guopan)", "UIRoot.UPDATE_OPEN_SHARE(1)", "UIRoot.UPDATE_GAME_ID(1024)")));
        awaitLogged("taren_init_result:1");
        assertNull(dialogWith("渠道初始化页面游戏必须第一帧显示"));
    }
}
