/*
 * Builds the stage-select map for the current act: a three-panel background, a level board,
 * animated intro actors, and a paged path of stage markers drawn from GameState's level, act cap
 * and reached acts. onCreate does all setup. onUpdate only syncs the page arrows with the path's
 * page, and dispose frees the stage packs. Map x coordinates are shifted left by 137, the same
 * offset as the first background panel. While achievement 2 or 22 is missing, the UI layer ignores
 * touch and StageIntroTimer opens the teaching dialogs.
 */
package com.sg.gardavio.evaluation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.game.actor.AnimState;
import com.game.actor.SkeletonActor;
import com.sg.gardavio.GameApplication;
import com.sg.gardavio.action.aim.ActionFactory;
import com.sg.gardavio.audio.Layer;
import com.sg.gardavio.audio.SoundManager;
import com.sg.gardavio.audio.StageManager;
import com.sg.gardavio.display.CounterLabel;
import com.sg.gardavio.particle.Effect;
import com.sg.gardavio.particle.ParticleManager;
import com.sg.gardavio.data.DataLoader;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.game.scene.widget.PagedGroup;
import com.sg.gardavio.game.scene.widget.PageArrows;
import com.sg.gardavio.game.scene.widget.PopButton;
import com.sg.gardavio.intro.OptionPanel;
import com.sg.gardavio.intro.UiScreen;
import com.badlogic.gdx.utils.Align;

public final class StageSelectScreen extends UiScreen {

    private final String[] soundNames = {"chooseke.ogg", "guangyanxuan.ogg", "baozoubu.ogg", "jidexuan.ogg","","","","","",""};

    private TextureAtlas atlas;
    private SkeletonActor kenanActor;
    private Group stageGroup;
    private boolean bgmPlaying;

    private PagedGroup pathGroup;
    private final int stageCount=4;
    private int currentStage;

    /**
     * Thirteen map points. The loop reads entries up to getActCap() - 1, so the act cap must not
     * exceed 13. Entry 12 also places the extra stage.
     */
    private int[][] stagePositions = new int[][]{{111,714},{296,551},{393,730},{582,544},{717,715},
            {864,600},{1085,533},{1155,700},{1379,728},{1530,544},{1738,582},{1833,761},{2150,750}};

    /**
     * Dot, number and effect points, paired with stagePositions by index. The last one lies far
     * outside the visible map.
     */
    private int[][] markerPositions=new int[][]{{205,594},{387,452},{492,610},{682,427},{811,593},
            {981,484},{1162,428},{1253,601},{1459,624},{1620,445},{1824,473},{1903,639},{-1200,-2000}};

    /**
     * x, y and rotation in degrees for twelve decorations. Row 11 is drawn once more after the
     * extra stage.
     */
    private int[][] decorationPositions=new int[][]{{281,537,-43},{434,590,57},{623,572,-50},{778,522,50},{919,620,-50},
            {1081,504,-50},{1196,574,50},{1337,681,29},{1579,580,-51},{1697,520,49},{1953,566,49},{2100,700,-20}};

    private PageArrows pageArrows;

    public StageSelectScreen(){
    }

    /**
     * Adds one untouchable copy of chanllege region 26 per row. Its origin is centred so the
     * rotation turns it about its middle.
     */
    private void addDecorations(Group container){
        TextureAtlas atlas = loadAtlas("chanllege");
        for(int i = 0; i < decorationPositions.length; i++){
            TextureAtlas.AtlasRegion decorationRegion = atlas.findRegion("26");
            PopButton decoration = new PopButton(decorationRegion);
            decoration.setTouchable( Touchable.disabled );
            decoration.setOrigin(decoration.getWidth()/2, decoration.getHeight()/2);
            decoration.setAnchoredPosition( decorationPositions[i][0]-137
                    , decorationPositions[i][1], 3 );
            decoration.setRotation(decorationPositions[i][2]);
            container.addActor( decoration );
        }
    }


    /**
     * Board number regions, indexed by currentStage - 1. For level 1 that is "04", and levels 11
     * to 13 all share "15".
     */
    private String[] stageRegionNames = new String[]{"04","05","06","07","08","09","10","11","12","13","15","15","15"};
/**
 * Twelve entries indexed by currentStage-1, like stageRegionNames, so the level must be at most 12 here.
 */
private String[] stageTitleRegions = new String[]{"17","21","22","20","18","19","17","21","22","20","18","23"};

    /**
     * Read with gatePositions by the same index, so the two arrays must stay the same length.
     */
    private String[] gateRegionNames = new String[]{"guanqia-zs1","guanqia-zs2","guanqia-zs3"};
    private int[][] gatePositions = new int[][]{{0,360},{850,578},{1210,360}};

    @Override
    public void onCreate() {
        super.onCreate();



        if(bgmPlaying){
            SoundManager.selectMusic("bgm.ogg");
            SoundManager.resumeMusic();
        }
        atlas = loadAtlas("story");
        // The level within the act drives the board number, the title, the path page and which
        // stage is current.
        currentStage = GameState.getLevelInAct();
        // The clamp keeps stageRegionNames[currentStage-1] and stageTitleRegions[currentStage-1]
        // non-negative.
        currentStage = Math.max( 1 , currentStage);

        stageGroup = new Group();
        // Three copies of zhuomian1 sit side by side from x 100 along the top edge. With width w
        // they start at 100, 100 + w and 100 + 2w.
        for(int i = 0; i < 3; i++){
            PopButton b = new PopButton(atlas.findRegion("guanqia-zhuomian1"));
            b.setPosition(i * b.getWidth()+100, GameApplication.getDesignHeight()- b.getHeight());
            stageGroup.addActor(b);
        }
        // The start panel at x -137 matches the -137 shift that every map coordinate below takes.
        PopButton b = new PopButton(atlas.findRegion("guanqia-zhuomian0"));
        b.setPosition(-137, GameApplication.getDesignHeight()- b.getHeight());
        stageGroup.addActor(b);

        StageManager.addActorToGroup(Layer.ui,stageGroup);
        for(int i = 0; i < gateRegionNames.length; i++){
            PopButton gate = new PopButton(atlas.findRegion(gateRegionNames[i]));
            gate.setPosition(gatePositions[i][0], gatePositions[i][1]);
            stageGroup.addActor(gate);
        }

        OptionPanel menu = new OptionPanel(atlas.findRegion("01"),new CardFlowListener(this));
StageManager.addActorToGroup(Layer.ui,menu);

        // Levels above 6 use board region 16, and lower ones use 03.
        PopButton board = new PopButton(atlas.findRegion(GameState.getLevelInAct() > 6 ? "16" :"03"));
        board.setPosition( 240, 215, Align.center);
StageManager.addActorToGroup(Layer.ui,board);

        PopButton boardNumber = new PopButton(atlas.findRegion(stageRegionNames[currentStage-1]));
        boardNumber.setPosition(board.getX()+ 15, board.getY()+ 20);
StageManager.addActorToGroup(Layer.ui,boardNumber);



        kenanActor = SkeletonActor.loadSkeleton("chuangguan-kenan", true, AnimState.idel);
        kenanActor.setPosition(375, board.getY() + 195);
        kenanActor.setScale(0.8f);
StageManager.addActorToGroup(Layer.ui,kenanActor);

        // The +304 shift and the later moveBy(-300) end the skeleton 4 px right of its first spot:
        // x goes 375, then 679, then 379 after the slide.
        kenanActor.setX( kenanActor.getX()+ 304);
        kenanActor.setColor(1,1,1,0);
        SequenceAction actionSeq = Actions.sequence();
        actionSeq.addAction(Actions.delay(0.5f));
        actionSeq.addAction(Actions.parallel(Actions.fadeIn(0.3f), Actions.moveBy(-300,0,0.3f)));
        kenanActor.addAction(actionSeq);


        PopButton stageTitle = new PopButton( atlas.findRegion(stageTitleRegions[currentStage-1]));
        stageTitle.setAnchoredPosition( 12, board.getHeight() + board.getY() - 18, 3);
StageManager.addActorToGroup(Layer.ui,stageTitle);
        // Starts 300 px left and invisible, then slides back to its anchored spot. AcceptTouchListener runs
        // only after the slide.
        stageTitle.setX( stageTitle.getX() - 300 );
        stageTitle.setColor(1,1,1,0);
        SequenceAction titleAction = Actions.sequence();
        titleAction.addAction(Actions.delay(0.5f));
        titleAction.addAction(Actions.parallel(Actions.fadeIn(0.3f), Actions.moveBy(300,0,0.3f)));
        titleAction.addAction(ActionFactory.create(new AcceptTouchListener(this)));
        stageTitle.addAction(titleAction);



        PopButton vSymbol = new PopButton( atlas.findRegion("VSword"));
StageManager.addActorToGroup(Layer.ui,vSymbol);
        vSymbol.setOrigin(vSymbol.getWidth()/2, vSymbol.getHeight()/2);
        vSymbol.setColor(1,1,1,0);
        vSymbol.setScale(2);
        SequenceAction vsAction = Actions.sequence();
        vsAction.addAction(Actions.delay(1f));
        vsAction.addAction(Actions.parallel(Actions.scaleTo(1f,1f,0.3f),Actions.fadeIn(0.3f)));
        // getParent() is read now, so vSymbol must already be in the UI layer for the effect to
        // get a group; the call above adds it.
        vsAction.addAction(ParticleManager.createEffectAction("UI_Guanka_vs1",vSymbol.getParent()));
        vSymbol.addAction(vsAction);
        vSymbol.setPosition( 240, 480 - 175, Align.center);


        this.pathGroup=new PagedGroup( GameApplication.getDesignWidth(), this.stageGroup);

        // Three stages per page: levels 1 to 3 open page 0 and levels 4 to 6 open page 1. Level 0
        // also gives page 0, since -1 / 3 truncates to 0.
        pathGroup.setPage((GameState.getLevelInAct()-1)/3);

        for (int i = 0; i <GameState.getActCap() ; i++) {

            int posX=stagePositions[i][0];
            int posY=stagePositions[i][1];

            PopButton stage = new PopButton( atlas.findRegion("guanqia-"+(i+1)) );
            stage.setAnchoredPosition( posX - 137, posY, 3 );

            pathGroup.addActor( stage );

            // Unreached stages are dimmed near black at 0.8 alpha and take no touch. They get no
            // dot, number or effect.
            if(!GameState.isActReached(i+1)) {
                stage.setColor(0.1f,0.1f,0.1f,0.8f);
                stage.setTouchable( Touchable.disabled );
            }else{
                // The marker effect starts hidden. It is handed to ShowPanelListener2, whose
                // action runs only in the current stage's reveal below.
                Effect currentEffect = ParticleManager.spawnEffect("ui_jvqing_dangqian", pathGroup,markerPositions[i][0]-137,
                        markerPositions[i][1], true);
                currentEffect.setVisible( false );
                pathGroup.addActor( stage );

                PopButton dot = new PopButton( atlas.findRegion("guanqia-yuandian"));
                dot.setAnchoredPosition( markerPositions[i][0] -137, markerPositions[i][1], 3 );
                pathGroup.addActor( dot );

                CounterLabel stageNumber = new CounterLabel(atlas.findRegion("guanqia-shuzi"),i+1,-5,(byte)5);
                stageNumber.setPosition( dot.getX(Align.center), dot.getY(Align.center));
                pathGroup.addActor( stageNumber );

                ActionFactory showEffect=ActionFactory.create(new ShowPanelListener2(this, currentEffect));
                // Only the current level's stage, at index level - 1, gets the unlock effect and
                // the timed reveal of its dot and number.
                if(i == GameState.getLevelInAct()-1){
                    ParticleManager.attachEffect(dot,"ui_jvqing_jiesuo", pathGroup, false);
                    dot.setColor( Color.DARK_GRAY );

                    // The dot stays hidden for 0.2 s, then shows and tints from dark gray to white
                    // over 0.2 s.
                    SequenceAction showDotWithAction = Actions.sequence(Actions.delay(0.2f),
                            Actions.visible(true), Actions.color( Color.WHITE, 0.2f));
                    dot.setVisible( false );
                    dot.addAction( showDotWithAction );

                    // The number starts 40 px low and transparent. Its two sequences run together,
                    // so after 0.5 s it fades in while rising 40 px, and showEffect runs at about
                    // 0.7 s.
                    stageNumber.setPosition( stageNumber.getX(), stageNumber.getY() - 40);
                    stageNumber.setColor(1,1,1,0);
                    SequenceAction showNumber = Actions.sequence(Actions.delay(0.5f),
                            Actions.fadeIn(0.2f));
                    SequenceAction showNumberWithAction = Actions.sequence(Actions.delay(0.5f),
                            Actions.moveBy(0, 40, 0.2f), showEffect);


                    stageNumber.addAction( showNumber );
                    stageNumber.addAction(showNumberWithAction);

                }
            }
        }

        addDecorations( pathGroup );

        // An invisible 1920 by 390 actor from y 370 gives the path group a hit area across the
        // whole strip, including the gaps between markers.
        Actor touchAreaRecord = new Actor();
        touchAreaRecord.setBounds(0, 370, 1920, 390);
        pathGroup.addActor(touchAreaRecord);

        this.pathGroup.installGestureListener();
StageManager.addActorToGroup(Layer.ui,pathGroup);

            // Entry 12 of stagePositions places the extra stage outside the loop, whatever the act
            // cap.
            int posX=stagePositions[12][0];
            int posY=stagePositions[12][1];

            PopButton extraStage = new PopButton(atlas.findRegion("25"));
            extraStage.setAnchoredPosition( posX - 137, posY, 3 );
            pathGroup.addActor( extraStage );


        // Drawing decoration row 11 again as a new, later child places it above the extra stage.
        TextureAtlas.AtlasRegion decorationRegion = loadAtlas("chanllege").findRegion("26");
        PopButton decoration = new PopButton(decorationRegion);
        decoration.setTouchable( Touchable.disabled );
        decoration.setOrigin(decoration.getWidth()/2, decoration.getHeight()/2);
        decoration.setAnchoredPosition( decorationPositions[11][0]-137
                , decorationPositions[11][1], 3 );
        decoration.setRotation(decorationPositions[11][2]);
        pathGroup.addActor( decoration );
        // Teaching is due while either achievement is missing. The whole UI layer stops taking
        // touch, and StageIntroTimer takes over from there.
        if(!GameState.hasAchievement(2) || !GameState.hasAchievement(22)) {
            Layer.ui.getGroup().setTouchable(Touchable.disabled);
            Layer.ui.getGroup().addAction(ActionFactory.create(new StageIntroTimer(this)));
        }


pageArrows = new PageArrows(loadAtlas("chanllege").findRegion("40"),loadAtlas("chanllege").findRegion("41"),3);

        pageArrows.setY(GameApplication.getHalfDesignHeight());
        pageArrows.layoutArrows();

StageManager.addActorToGroup(Layer.ui,pageArrows);


    }
    @Override
    public void onUpdate() {
        super.onUpdate();
        // Arrow visibility follows the path's current page on every frame.
        pageArrows.updateVisibility(pathGroup.getPage());
    }

    @Override
    public void dispose() {
        super.dispose();
        // Frees the stage packs after the base screen's own disposal.
        DataLoader.disposePacks( DataLoader.stagePacks );
    }



}
