/*
 * Static helpers for assets: they build internal asset paths by prefixing a folder name, create a
 * shared default font on first use, read whole text files and copy parts of atlas regions. Texture
 * filtering depends on two shared filter fields. getDefaultFont and every caller of applyFilter
 * read those fields at call time, so changing them affects only textures filtered afterwards. Two
 * path helpers pass the name through GameText.translate first; the rest append it unchanged.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.data.GameText;

import java.io.BufferedReader;

public abstract class AssetPaths
{
    /**
     * Read by applyFilter on every call; reassigning it changes only textures filtered later, not
     * ones already set.
     */
    public static TextureFilter minFilter;
    public static TextureFilter magFilter;
    private static BitmapFont defaultFont;

    public static BitmapFont getDefaultFont()
    {
        // Built once on the first call and reused after that. The true argument makes a vertically
        // flipped font, and its texture gets whatever filters are set at that moment.
        if(defaultFont == null)
        {
            defaultFont = new BitmapFont(true);
            applyFilter(defaultFont.getRegion().getTexture());
        }
        return defaultFont;
    }

    /**
     * Returns a new flipped region on src's texture, starting xOffset pixels to the right of src.
     * Its y is src.getRegionY() minus src's height on the texture, which is its width when
     * rotated; e.g. unrotated, regionY 100 and height 50 give y 50. Width and height swap for
     * rotated regions because the atlas stores them turned.
     */
    public static AtlasRegion copyRegion(AtlasRegion src, int xOffset, int width, int height)
    {
        int x = src.getRegionX() + xOffset;
        int y = src.getRegionY() - (src.rotate ? src.getRegionWidth() : src.getRegionHeight());
        int regionWidth = src.rotate ? height : width;
        int regionHeight = src.rotate ? width : height;
        AtlasRegion r = new AtlasRegion(src.getTexture(), x, y, regionWidth, regionHeight);
        r.rotate = src.rotate;
        r.flip(false, true);
        return r;
    }

    /**
     * Joins all lines read as UTF-8 with their line breaks dropped, so "a\nb" gives "ab". On any
     * read error it prints the error and returns null; the reader is closed in either case.
     */
    public static String readTextFile(FileHandle file)
    {
        String str = null;
        StringBuffer text = new StringBuffer();
        BufferedReader in = null;
        try
        {
            in = new BufferedReader(file.reader("UTF-8"));
            String line = "";
            while((line = in.readLine()) != null)
                text.append(line);

            str = text.toString();
        }
        catch(Exception e)
        {
            System.out.println((new StringBuilder()).append("readTextFile Error : ").append(file).toString());
            e.printStackTrace();
        }
        finally
        {
            StreamUtils.closeQuietly(in);
        }
        return str;
    }

    public static String texturePath(String name)
    {
        return (new StringBuilder()).append("texture/").append(name).toString();
    }

    public static void applyFilter(Texture t)
    {
        t.setFilter(minFilter, magFilter);
    }

    public static String textureAtlasPath(String name)
    {
        // Unlike most helpers here, the name goes through GameText.translate first; particlePath
        // does the same.
        return (new StringBuilder()).append("textureAtlas/").append(GameText.translate(name)).toString();
    }

    public static String fontPath(String name)
    {
        return (new StringBuilder()).append("font/").append(name).toString();
    }

    public static String soundPath(String name)
    {
        return (new StringBuilder()).append("sound/").append(name).toString();
    }

    public static String bgmPath(String name)
    {
        return (new StringBuilder()).append("sound/bgm/").append(name).toString();
    }

    public static String particlePath(String name)
    {
        return (new StringBuilder()).append("particle/").append(GameText.translate(name)).toString();
    }

    public static String animationPath(String name)
    {
        return (new StringBuilder()).append("animation/").append(name).toString();
    }

    public static String actionPath(String name)
    {
        return (new StringBuilder()).append("action/").append(name).toString();
    }

    public static String dataPath(String name)
    {
        return (new StringBuilder()).append("data/").append(name).toString();
    }

    public static FileHandle internalFile(String path)
    {
        return Gdx.files.internal(path);
    }

    public static String mapDataPath(String name)
    {
        return (new StringBuilder()).append("data/map/").append(name).toString();
    }

    public static String shootersDataPath(String name)
    {
        return (new StringBuilder()).append("data/shooters/").append(name).toString();
    }

    public static String decDataPath(String name)
    {
        // Appends .json itself, so callers pass a bare name.
        return (new StringBuilder()).append("data/dec/").append(name).append(".json").toString();
    }

    public static String spinePath(String name)
    {
        return (new StringBuilder()).append("spine/").append(name).toString();
    }

    public static FileHandle spineJsonFile(String s)
    {
        // Finds a file inside a folder of the same name; e.g. "hero" gives spine/hero/hero.json.
        return internalFile(spinePath((new StringBuilder()).append(s).append("/").append(s).append(".json").toString()));
    }

    public static String shaderPath(String name)
    {
        return (new StringBuilder()).append("shader/").append(name).toString();
    }

    static 
    {
        minFilter = TextureFilter.Linear;
        magFilter = TextureFilter.Linear;
        defaultFont = null;
    }
}
