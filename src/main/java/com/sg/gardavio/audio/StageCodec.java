/*
 * Turns an entered hex code into a stage index and keeps an in-memory table of 200 unlock flags.
 * parseStageId decodes the hex, decrypts it with DES in CBC mode, parses the resulting text as an
 * integer and maps that number to an index. unlock and isUnlocked index the table directly.
 */
package com.sg.gardavio.audio;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StageCodec
{
    private static byte iv[];
    private static byte key[];
    private static boolean unlocked[];

    static 
    {
        iv = (new byte[] {
            1, 2, 3, 4, 5, 6, 7, 8
        });
        key = new byte[8];
        unlocked = new boolean[200];
    }

    /**
     * Maps the number to an index. Values from 0 to 29999 become id / 1000, e.g. 12345 gives 12.
     * Values of 1000000 and above become 20 + id / 100000, e.g. 1500000 gives 35. Any other
     * number, any index of 200 or more, and any decrypt or parse failure give -1.
     */
    public static int parseStageId(String code)
    {
        int stageId = -1;
        String stageIdStr = null;
        try
        {
            stageIdStr = decrypt(code.toUpperCase());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            int id = Integer.parseInt(stageIdStr);
            if(id >= 0 && id < 30000)
                stageId = id / 1000;
            else
            if(id >= 1000000)
                stageId = 20 + id / 100000;
            else
            if(id == 0 || id < 0 || stageIdStr.startsWith("0"));
            if(stageId >= unlocked.length)
                stageId = -1;
        }
        catch(Exception exception) { }
        return stageId;
    }

    /**
     * stageId must be between 0 and 199, as there is no bounds check.
     */
    public static boolean isUnlocked(int stageId)
    {
        return unlocked[stageId];
    }

    private static String decrypt(String encryptedStageId)
    {
        byte inputData[] = new byte[1];
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);
        try
        {
            setKey("PLACEHOLDER_KEY");
            SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(2, keySpec, paramSpec);
            inputData = cipher.doFinal(hexToBytes(encryptedStageId));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return new String(inputData);
    }

    public static void unlock(int stageId)
    {
        unlocked[stageId] = true;
    }

    /**
     * Copies the first eight characters of source as bytes, and pads with zeros when source is
     * shorter.
     */
    private static void setKey(String source)
    {
        for(int i = 0; i < key.length; i++)
            if(i < source.length())
                key[i] = (byte)source.charAt(i);
            else
                key[i] = 0;

    }

    /**
     * Reads the first 16 characters as eight hex pairs, shifting the high digit left by 4 and
     * combining it with the low one; e.g. "3F" gives 0x3F. Anything after 16 characters is
     * ignored, so only one eight-byte block is ever decrypted. Shorter input throws, and decrypt
     * catches that.
     */
    private static byte[] hexToBytes(String hexStr)
    {
        byte y[] = new byte[8];
        byte x[] = hexStr.getBytes();
        for(int z = 0; z < 8; z++)
        {
            byte t1 = x[z * 2];
            byte t2 = x[z * 2 + 1];
            byte t3 = Byte.decode((new StringBuilder()).append("0x").append(new String(new byte[] {
                t1
            })).toString()).byteValue();
            byte t4 = (byte)(t3 << 4);
            y[z] = (byte)(t4 ^ Byte.decode((new StringBuilder()).append("0x").append(new String(new byte[] {
                t2
            })).toString()).byteValue());
        }

        return y;
    }
}
