/*
 * First tutorial callback: on begin it selects display slot 5 and sets the voice clip; on finish
 * it points the guide at a newly built slot 5 at its listed position (85, 450) and hands over to
 * UpgradeGuideFinish.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.intro.TeachCallback;

final class UpgradeGuideStep implements TeachCallback {
    final UpgradeScreen screen;

    UpgradeGuideStep(UpgradeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onFinish() {
        int posX = screen.slotPositions[5][0];
        int posY = screen.slotPositions[5][1];
        screen.guideView.pointAtWithOffset(screen.createSlot(5), posX, posY, new UpgradeGuideFinish(this));
    }

    @Override
    public void onBegin() {
        // Makes the detail panel show slot 5, which is skill 1 through slotOrder, while the guide
        // speaks.
        screen.selectedIndex = 5;
        screen.guideView.setVoiceSound("ali6.ogg");
    }
}
