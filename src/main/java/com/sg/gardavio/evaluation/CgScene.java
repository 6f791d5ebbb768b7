package com.sg.gardavio.evaluation;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.actor.AnimState;
import com.game.actor.SkeletonActor;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.core.ui.DimBackground;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.lifecycle.Pausable;

/**
 * Plays four skeleton CG frames one after another, then disposes them, removes itself and resumes
 * the owner.
 */
public final class CgScene extends Group
{
	private DimBackground        	 background;
	private SkeletonActor[]          cgFrames = new SkeletonActor[4];  // Four animated CG frames
	private float[]            frameOffsets = new float[] { 7,  9,  7.5f, 9 };
	private PopButton      			 button;
	int 					         index = 0;
	private boolean                  paused;
	Pausable 						 owner;
	
	//===============================================================================================
	//	NAME:  CgScene
	//	DESC:  Scene for CG
	//===============================================================================================
	public CgScene()
	{
		if (GameState.isIntroCgSeen())
		{
		}
	}
	
	//===============================================================================================
	//	NAME:  build
	//	DESC:  Initializes the CG frame actors and their event listeners.
	//===============================================================================================
	public final void build()
	{
		// CREATE BACKGROUND
		background = new DimBackground();
		// The black background reaches 10 units past the design height.
		background.setRect(0, 0, GameApplication.getDesignWidth(), GameApplication.getDesignHeight() + 10);
		background.setColor(0, 0, 0, 1);
    	addActor(background);
    	
    	for (int i = 0; i < cgFrames.length; i++)
    	{
    		// Skeleton names are 1-based: frame 0 loads "conanCG1".
    		cgFrames[i] = SkeletonActor.loadSkeleton("conanCG" + (i + 1), false, AnimState.animation, true);
    		// Frames are built paused and hidden. start and next unpause only the frame being
    		// shown.
    		cgFrames[i].setPaused(true);				// start PAUSED
        	cgFrames[i].setPosition(GameApplication.getHalfDesignWidth(), GameApplication.getHalfDesignHeight());
        	cgFrames[i].setVisible(false);
        	
        	// All frames share one sound listener type that reads the scene's index to choose
        	// sounds.
        	cgFrames[i].setListener(new CgFrameCallback(this));
        	addActor(cgFrames[i]);
    	}
	}
	
	/**
	 * build must run first, because this uses cgFrames[index]. The owner is needed later by
	 * CgFadeCallback and next.
	 */
	public final void start(Pausable owner)
    {
		// CACHE PARAMETER 
		this.owner       = owner;
    	
    	// PRELOAD SOUNDS
    	SoundManager.preloadEffects();
    	
		// CREATE BUTTON
		button = new PopButton(AssetLoader.loadAtlas("ui/cg_button.pack").findRegion("cg_button"));
		button.setAnchoredPosition(GameApplication.getDesignWidth() - 5, GameApplication.getDesignHeight() - 10, 4);
    	addActor(button);
    	
    	// START FIRST FRAME
		cgFrames[index].setVisible(true);
		cgFrames[index].setPaused(false);
		// When this action runs, it pauses the owner and switches to the CG music.
		cgFrames[index].addAction(ActionFactory.create(new CgFadeCallback(this)));
		// Only the first frame gets CgAdvanceCallback. Later frames get CgNextCallback in next,
		// and both just call next.
		cgFrames[index].setFinishListener(new CgAdvanceCallback(this));
    	button.addListener(new CgClickListener(this));
    }
	
	//===============================================================================================
	//	NAME:  setPaused
	//	DESC:  Set paused
	//===============================================================================================
	public final void setPaused(final boolean paused)
	{
		this.paused = paused;
	}

	
	//===============================================================================================
	//	NAME:  act
	//	DESC:  Updates all child actors unless the scene is paused.
	//===============================================================================================
	@Override
	public final void act(final float delta)
	{
		// While paused, no child animates or runs actions.
		if (paused == false)
		{
			super.act(delta);
		}
	}
	
	//===============================================================================================
	//	NAME:  next
	//	DESC: Show the next CG frame or, when finished, dispose CG resources and return to the game.
	//===============================================================================================
	public final void next()
	{
		// Both the finish listeners and the button call next, and each call moves exactly one
		// frame.
		index = index + 1;
		// After the fourth frame, every frame is disposed and its asset unloaded before the scene
		// removes itself.
		if (index >= cgFrames.length)
		{
			// CG FINISHED
			for (int i = 0; i < cgFrames.length; i++)
	    	{
	    		cgFrames[i].dispose();
	    		AssetLoader.unload("conanCG" + (i + 1));
	    	}
			
			remove();
			// Undoes the owner pause made by CgFadeCallback.
			owner.resume();
		}
		else
		{
			// HIDE PREVIOUS FRAME (paused too, so a skipped frame never finishes and advances again)
			cgFrames[index - 1].setVisible(false);
			cgFrames[index - 1].setPaused(true);
			
			// SHOW NEXT FRAME
			cgFrames[index].setVisible(true);
			cgFrames[index].setPaused(false);
			cgFrames[index].setFinishListener(new CgNextCallback(this));
		}
	}
}
