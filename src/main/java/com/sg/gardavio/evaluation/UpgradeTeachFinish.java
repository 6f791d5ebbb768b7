/*
 * Fifth tutorial callback: it sets a voice clip on begin. On finish it places an image from the
 * tools atlas at x 0 and the design height, points the guide at it, and passes on to
 * UpgradeTeachEnd.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.GameApplication;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TeachCallback;

final class UpgradeTeachFinish implements TeachCallback {
    final UpgradeTeachListener teachListener;

    UpgradeTeachFinish(UpgradeTeachListener upgradeTeachListener) {
        teachListener = upgradeTeachListener;
    }

    @Override
    public void onFinish() {
        PopButton img = new PopButton(AssetLoader.loadAtlas("ui/tools.pack").findRegion("18"));
        img.setAnchoredPosition(0, GameApplication.getDesignHeight(), 3);
        teachListener.screen.guideView.pointAt(img, new UpgradeTeachEnd(this));
    }

    @Override
    public void onBegin() {
        teachListener.screen.guideView.setVoiceSound("liaojijiao.ogg");
    }
}
