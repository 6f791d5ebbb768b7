/*
 * Saves and restores game state in local binary files named sg_game_conan_ plus the slot number;
 * e.g. slot 2 uses sg_game_conan_2. Slot 1 holds three flags. Every other slot holds a chain of
 * records, each written and read by its own data class. Fields are streamed in a fixed order with
 * no tags, so loadSlot and saveSlot must list the same calls in the same order.
 */
package com.sg.gardavio.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.data.Achievement;
import com.sg.gardavio.data.GameState;
import com.sg.gardavio.data.UpgradeLevels;
import com.sg.gardavio.intro.DailyState;
import com.sg.gardavio.settings.SwitchState;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class SaveManager
{

    public static void loadSlot(int slot)
    {
        String fileName = (new StringBuilder()).append("sg_game_conan").append("_").append(slot).toString();
        FileHandle file = Gdx.files.local(fileName);
        // If the file does not exist, nothing is read and all state keeps its current values.
        if(!file.exists())
        {
            File sourcePath = new File(Gdx.files.getLocalStoragePath(), fileName);
            file = new FileHandle(sourcePath);
        } else
        {
            DataInputStream ois = new DataInputStream(file.read());
            try
            {
                if(slot == 1)
                {
                    GameState.setIntroCgSeen(ois.readBoolean());
                    GameState.setExtraLife(ois.readBoolean());
                    SwitchState.setEnabled(ois.readBoolean());
                } else
                {
                    // Each loader reads exactly the bytes its matching save wrote. Adding,
                    // removing or reordering a call here without the same change in saveSlot makes
                    // every later record read wrongly.
                    DailyState.load(ois);
                    Achievement.loadState(ois);
                    UpgradeLevels.loadLevels(ois);
                    ShopConfig.readState(ois);
                    GameState.loadState(ois);
                }
            }
            catch(IOException e)
            {
                // Any error, including running out of data in a shorter file, stops reading.
                // Records already read stay applied, and the rest keep their previous values.
                System.out.println((new StringBuilder()).append("read record: ").append(slot).append(" error !").toString());
                e.printStackTrace();
            }
            finally
            {
                StreamUtils.closeQuietly(ois);
            }
        }
    }

    public static void saveSlot(int slot)
    {
        FileHandle file = Gdx.files.local((new StringBuilder()).append("sg_game_conan").append("_").append(slot).toString());
        // Written to a side file first, which replaces the save only once fully written, so a
        // failed write keeps the previous save.
        FileHandle temp = Gdx.files.local(file.path() + ".tmp");
        // false truncates any leftover temp file instead of appending to it.
        DataOutputStream oos = new DataOutputStream(temp.write(false));
        try
        {
            if(slot == 1)
            {
                oos.writeBoolean(GameState.isIntroCgSeen());
                oos.writeBoolean(GameState.isExtraLife());
                oos.writeBoolean(SwitchState.isEnabled());
            } else
            {
                DailyState.save(oos);
                Achievement.save(oos);
                UpgradeLevels.saveLevels(oos);
                ShopConfig.writeState(oos);
                GameState.saveState(oos);
            }
            // Closed before the move so every byte is flushed to the temp file before it replaces
            // the save.
            oos.close();
            Files.move(temp.file().toPath(), file.file().toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            StreamUtils.closeQuietly(oos);
        }
    }
}
