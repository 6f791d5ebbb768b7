/*
 * SpriteBatch with room for 3000 sprites that copies each setShader call into StageManager.shader,
 * so that field follows the batch's active shader.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

final class ShaderSpriteBatch extends SpriteBatch {

    ShaderSpriteBatch(ShaderProgram shader) {
        super(3000, shader);
    }

    @Override
    public final void setShader(ShaderProgram shader) {
        StageManager.shader = shader;
        super.setShader(shader);
    }
}
