/*
 * Second tutorial callback. After the guide has pointed at skill slot 5, it builds a separate copy
 * of the upgrade button and points the guide at it, continuing with UpgradeTeachStart.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.TeachCallback;
import com.sg.gardavio.intro.TeachDialog;

final class UpgradeGuideFinish implements TeachCallback {
    final UpgradeGuideStep step;

    UpgradeGuideFinish(UpgradeGuideStep step) {
        this.step = step;
    }

    @Override
    public void onFinish() {
        TeachDialog dialog = step.screen.guideView;

        // 创建按钮容器用于教学指引
        Group buttonGroup = new Group();
        // Same spot as the real upgrade button: levelImg sits at designHeight - 310, and the
        // button is at x 20 and that y + 140.
        buttonGroup.setPosition(20, GameApplication.getDesignHeight() - 310 + 140); // 升级按钮位置
        PopButton button = new PopButton(step.screen.atlas.findRegion("103"));
        buttonGroup.addActor(button);
        buttonGroup.setBounds(20, GameApplication.getDesignHeight() - 310 + 140, button.getWidth(), button.getHeight());

        // Unlike the real button, this copy upgrades directly through UpgradeHeroTouch, without
        // the shop.
        button.addClickListener("xinxin.ogg", new UpgradeHeroTouch(step.screen)); // 点击触发英雄动画和升级

        dialog.pointAt(buttonGroup, new UpgradeTeachStart(step.screen));
    }

    @Override
    public void onBegin() {
    }
}
