/*
 * First link of the stage-map tutorial: onBegin sets the guide's voice file, and onFinish has the
 * guide say the first challenge line, then hands off to TutorialSoundCallback.
 */
package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.GameText;

final class TutorialCallback implements com.sg.gardavio.intro.TeachCallback
{

    final StageMapScreen owner;

    @Override
    public void onFinish()
    {
        owner.guide.say(GameText.teach_CHANLLEGE1_1.getText(), 4, new TutorialSoundCallback(this));
    }

    @Override
    public void onBegin()
    {
        owner.guide.setVoiceSound("huodongjiao.ogg");
    }

    TutorialCallback(StageMapScreen owner)
    {
        this.owner = owner;
    }
}
