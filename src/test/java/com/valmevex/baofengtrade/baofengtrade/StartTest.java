package com.valmevex.baofengtrade.baofengtrade;

import com.valmevex.baofengtrade.baofengtrade.base.InitialActivity;
import com.valmevex.baofengtrade.baofengtrade.base.LinkPageActivity;
import com.valmevex.baofengtrade.baofengtrade.trade.GuideActivity;
import com.valmevex.baofengtrade.baofengtrade.user.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstRunShowsSplashThenGuideThenMain() {
        app.start(InitialActivity.class);
        LinkPageActivity guide = app.runUntil(LinkPageActivity.class, 8000);
        app.click(guide.findViewById(R.id.tvLink1));
        // the trade screen's newcomer guide opens over the main screen on the first visit
        GuideActivity newcomer = app.runUntil(GuideActivity.class, 5000);
        app.click(newcomer.findViewById(R.id.tvGuideClose));
        app.runUntil(MainActivity.class, 3000);
    }
}
