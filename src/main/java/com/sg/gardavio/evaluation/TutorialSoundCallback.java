/*
 * Second link of the tutorial, reached through its parent's owner: onBegin switches to the second
 * voice file and onFinish moves the pointer to the next step.
 */
package com.sg.gardavio.evaluation;

final class TutorialSoundCallback implements com.sg.gardavio.intro.TeachCallback
{

    final TutorialCallback parent;

    @Override
    public void onFinish()
    {
    	parent.owner.pointAtNextStep();
    }

    @Override
    public void onBegin()
    {
        parent.owner.guide.setVoiceSound("huodongjiao2.ogg");
    }

    TutorialSoundCallback(TutorialCallback parent)
    {
        this.parent = parent;
    }
}
