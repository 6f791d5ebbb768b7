package com.sg.gardavio.audio;

import com.badlogic.gdx.Gdx;

public abstract class BackKeyListener {

    public BackKeyListener() {

        // Creating any listener makes the app catch the back and menu keys.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
    }

    public abstract void onBackKey();
}
