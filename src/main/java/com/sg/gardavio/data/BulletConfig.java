/*
 * Loads bullet firing patterns from text data and keeps them in a static cache keyed by name,
 * where getConfigs looks them up. A data file holds sections, each opening with a [name] line
 * followed by key = value lines, and a group of sections ends at a line starting with partImg.
 * loadDefaultList or loadUserList queues the files named in a list.txt with the asset loader, and
 * parseFile turns each one into an array through the array reader. loadDefaultConfigs or
 * loadUserConfigs then puts those arrays in the cache, so they must run after the list call and
 * after asset loading finishes. loadFile instead reads one file holding four groups, and each
 * parsed config builds its attack action through createBullet.
 */
package com.sg.gardavio.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.action.aim.AttackAction;
import com.sg.gardavio.actor.ActorAttack;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.AssetPaths;
import com.sg.gardavio.audio.AssetReader;
import com.sg.gardavio.b.b.skill.SkillType;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

public final class BulletConfig {
    /**
     * Set by loadUserList; loadUserConfigs walks it, so it is null until the list has been read.
     */
    private static String[] userFiles;
    /**
     * Set by loadDefaultList and walked by loadDefaultConfigs, so the list call must come first.
     */
    private static String[] defaultFiles;
    /**
     * Shared by every load path; a later put under the same key replaces the earlier array.
     */
    static HashMap cache = new HashMap();
    /**
     * Reader that turns one file into a BulletConfig[] asset through parseFile.
     */
    static final AssetReader arrayLoader = new BulletConfigArrayLoader();
    /**
     * Reader whose loading fills the cache through loadFile and yields only true as its asset.
     */
    static final AssetReader mapLoader = new BulletConfigLoader();
    protected String name; //配置段名称
    protected SkillType bulletType;
    protected int model; //子弹模型编号
    protected String shooterPath; //子弹发射组建

    protected float offX; //起始位置偏移X
    protected float offY; //起始位置偏移Y
    protected float speed; //子弹速度
    protected float degree; //子弹发射角度
    protected float duration; //子弹存在时间


    protected float delay; //延迟开始射击
    protected int group; //组发射组数
    protected int num; //每组子弹数
    protected float waitTime; //子弹发射时间间隔
    protected float groupWaitTime; //组发射时间间隔
    protected float degreeDelta; //组内子弹发射角度偏差量
    protected float groupDegreeDelta;  ///组发射角度增量
    protected float speedDelta;
    //特殊属性

    /**
     * 是否穿透
     */
    protected boolean canThrough;

    /**
     * 爆裂子弹计时器
     */
    protected float burstTime;
    /**
     * 爆裂后子弹的子弹初始速度 ,最小速度
     */
    protected float minSpeed;
    /**
     * 爆裂后子弹的子弹初始速度 ,最大速度
     */
    protected float maxSpeed;
    /**
     * 爆裂后子弹速度变化量 ,  加速度
     */
    protected float deltaSpeed;
    /**
     * 爆裂后子弹发射角度随机偏差
     */
    protected float maxDeltaDegree;

    /**
     * Starts true, so a section without a deltaSpeedChange line keeps it on; every other field
     * keeps the Java default of 0, false or null when its key is absent.
     */
    protected boolean deltaSpeedChange = true;

    public static void loadUserList() {
        // Each line of the list names one file under the user folder.
        userFiles = DataLoader.readLines(AssetPaths.shootersDataPath("user/list.txt"));

        for (String file : userFiles) {
            // Only queues the file; the parsed array is fetched later in loadUserConfigs.
            AssetLoader.load(AssetPaths.shootersDataPath("user/" + file), arrayLoader);
        }
    }

    public static BulletConfig[] parseFile(FileHandle handle) {

        DataInputStream in = null;
        try {
            in = new DataInputStream(handle.read());
            // The 512 is the reader's buffer size in characters; with no charset given, the stream
            // is decoded with the platform default.
            return parseSection(new BufferedReader(new InputStreamReader(in), 512));
        } catch (IOException e) {
            // Only IOException is wrapped here; parse errors from parseFields pass out as
            // RuntimeException carrying the section name.
            throw new GdxRuntimeException("读取文件错误: " + handle, e);
        } finally {
            // Runs on success and on failure, so the stream is closed even when parsing throws.
            StreamUtils.closeQuietly(in);
        }


    }

    /**
     * 分析一段配置的 子弹数据, 每个配置以 [名称] 开始, 遇到 partImg 行结束
     */
    private static BulletConfig[] parseSection(BufferedReader reader) throws IOException {
        //skip all lines until a '[' is reached...
        String line = reader.readLine();

        // Lines before the first trimmed line starting with '[' are discarded; if there is none,
        // line ends null and an empty array is returned.
        while (line != null) {
            line = line.trim();
            if (!line.equals("") && line.charAt(0) == '[') {
                break;
            }
            line = reader.readLine();
        }

        Vector configs = new Vector();

        while (line != null) {
            line = line.trim();
            // A header needs '[' first and ']' last after trimming, so a line like '[abc' is
            // skipped. Example: '  [spread]  ' yields the name spread.
            if (!line.equals("") && line.charAt(0) == '[' && line.charAt(line.length() - 1) == ']') {
                BulletConfig config = new BulletConfig();

                //remove [ and ]
                config.name = line.substring(1, line.length() - 1);
                // Consumes lines up to '- end -' or end of input, so the outer loop resumes right
                // after this section.
                config.parseFields(reader);
                configs.add(config);
            }

            // The partImg line that ends the group is consumed, which leaves the reader at the
            // next group for the following parseSection call in loadFile.
            line = reader.readLine();
            if (line != null) {
                line = line.trim();
                if (line.startsWith("partImg")) {
                    break;
                }
            }
        }

        // The Vector keeps sections in file order, so index i is the i-th header in the group.
        BulletConfig[] arr = new BulletConfig[configs.size()];

        configs.toArray(arr);

        return arr;
    }

    public static BulletConfig[] getConfigs(String type) {
        return (BulletConfig[]) cache.get(type);
    }

    public static void loadUserConfigs() {
        for (String file : userFiles) {
            // getAsset needs the load queued by loadUserList to have completed.
            BulletConfig[] configs = ((BulletConfig[]) AssetLoader.getAsset(AssetPaths.shootersDataPath("user/" + file), arrayLoader));
            // The key drops the last three characters of the file name, so a name 'abcdef' would
            // be stored as 'abc'.
            cache.put(file.substring(0, file.length() - 3), configs);
        }
    }

    public static void loadFile(FileHandle handle) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(handle.read());
            // The header is read from the raw stream before the text reader wraps it, because the
            // buffered reader pulls ahead of what it returns.
            DataLoader.readHeader(in);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in), 512);
            BulletConfig[] configs;
            // Four groups are read from the same reader in sequence, each stopping at its partImg
            // line; group i is cached under DataLoader.names[i].
            for (int i = 0; i < 4; i++) {
                configs = parseSection(reader);
                cache.put(DataLoader.names[i], configs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Groups parsed before the failure are already in the cache and stay there.
            throw new GdxRuntimeException("读取文件错误: " + handle, e);
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    /**
     * 分析子弹配置数据
     */
    private void parseFields(BufferedReader reader) throws IOException {
        String line;
        try {
            while (true) {
                line = reader.readLine();

                if (line == null) {
                    return;
                }

                line = line.trim();

                if (line.equals("")) {
                    continue;
                }

                // '- end -' must match exactly after trimming; it closes the current section.
                if (line.equals("- end -")) {
                    return;
                }

                //以 '-' 开头的次级标签行直接跳过
                if (line.charAt(0) == '-') {
                    continue;
                }

                //equal sign for property lines
                int equal = line.indexOf("=");
                // Without '=', indexOf gives -1 and substring throws, which the catch below
                // rewraps with the section name. Both sides are trimmed, so 'speed = 3.5' gives
                // key speed and value 3.5.
                String key = line.substring(0, equal).trim();
                String value = line.substring(equal + 1).trim();

                // Keys match exactly and case-sensitively; an unknown key is ignored and a
                // repeated key overwrites the earlier value.
                if (key.equals("bulletType")) {
                    // The value is an index into SkillType.values(), so 0 picks the first
                    // constant; an index out of range throws.
                    this.bulletType = SkillType.values()[Integer.parseInt(value)];
                } else if (key.equals("model")) {
                    this.model = Integer.parseInt(value);
                } else if (key.equals("offX")) {
                    this.offX = Float.parseFloat(value);
                } else if (key.equals("offY")) {
                    this.offY = Float.parseFloat(value);
                } else if (key.equals("group")) {
                    this.group = Integer.parseInt(value);
                } else if (key.equals("num")) {
                    this.num = Integer.parseInt(value);
                } else if (key.equals("speed")) {
                    this.speed = Float.parseFloat(value);
                } else if (key.equals("speedDelta")) {
                    this.speedDelta = Float.parseFloat(value);
                } else if (key.equals("degree")) {
                    this.degree = Float.parseFloat(value);
                } else if (key.equals("degreeDelta")) {
                    this.degreeDelta = Float.parseFloat(value);
                } else if (key.equals("groupDegreeDelta")) {
                    this.groupDegreeDelta = Float.parseFloat(value);
                } else if (key.equals("waitTime")) {
                    this.waitTime = Float.parseFloat(value);
                } else if (key.equals("groupWaitTime")) {
                    this.groupWaitTime = Float.parseFloat(value);
                } else if (key.equals("delay")) {
                    this.delay = Float.parseFloat(value);
                } else if (key.equals("duration")) {
                    this.duration = Float.parseFloat(value);
                } else if (key.equals("maxDeltaDegree")) {
                    this.maxDeltaDegree = Float.parseFloat(value);
                } else if (key.equals("minSpeed")) {
                    this.minSpeed = Float.parseFloat(value);
                } else if (key.equals("maxSpeed")) {
                    this.maxSpeed = Float.parseFloat(value);
                } else if (key.equals("deltaSpeed")) {
                    this.deltaSpeed = Float.parseFloat(value);
                } else if (key.equals("deltaSpeedChange")) {
                    // Boolean.parseBoolean yields true only for 'true' in any letter case; any
                    // other text gives false.
                    this.deltaSpeedChange = Boolean.parseBoolean(value);
                } else if (key.equals("burstTime")) {
                    this.burstTime = Float.parseFloat(value);
                } else if (key.equals("canThrough")) {
                    this.canThrough = Boolean.parseBoolean(value);
                } else if (key.equals("shooterPath")) {
                    // The literal text null clears the path instead of storing the word.
                    if (value.equals("null")) {
                        value = null;
                    }
                    this.shooterPath = value;
                }
            }
        } catch (RuntimeException ex) {
            // When a name is set, the error is wrapped with it; without one the original exception
            // passes through unchanged.
            if (this.name == null) {
                throw ex;
            }

            throw new RuntimeException("Error parsing data: " + this.name, ex);
        }
    }

    public static void loadDefaultList() {
        // Paths come straight from the shooters data folder, without the user/ prefix used in
        // loadUserList.
        defaultFiles = DataLoader.readLines(AssetPaths.shootersDataPath("list.txt"));

        for (String file : defaultFiles) {
            AssetLoader.load(AssetPaths.shootersDataPath(file), arrayLoader);
        }
    }

    public static void loadDefaultConfigs() {
        for (String file : defaultFiles) {
            BulletConfig[] configs = ((BulletConfig[]) AssetLoader.getAsset(AssetPaths.shootersDataPath(file), arrayLoader));
            // Same key rule as the user path, so a default and a user file with the same trimmed
            // name share one key and whichever is loaded last wins.
            cache.put(file.substring(0, file.length() - 3), configs);
        }
    }

    public final AttackAction createBullet(ActorAttack attack) {
        // Only the grouping, timing, spread and delay values go to the action; offsets, speed,
        // angle and burst values stay here for callers to read through the getters.
        return AttackAction.create(attack, group, groupWaitTime, groupDegreeDelta,
                num, waitTime, degreeDelta, speedDelta, delay);
    }

    public final float getOffX() {
        return offX;
    }

    public final float getOffY() {
        return offY;
    }

    public final SkillType getBulletType() {
        return bulletType;
    }

    public final int getModel() {
        return model;
    }

    public final String getShooterPath() {
        return shooterPath;
    }

    public final float getSpeed() {
        return speed;
    }

    public final float getMaxSpeed() {
        return maxSpeed;
    }

    public final float getMinSpeed() {
        return minSpeed;
    }

    public final float getDeltaSpeed() {
        return deltaSpeed;
    }

    public final float getDegree() {
        return degree;
    }

    public final float getMaxDeltaDegree() {
        return maxDeltaDegree;
    }

    public final float getDuration() {
        return duration;
    }

    public final boolean isCanThrough() {
        return canThrough;
    }

    public final float getBurstTime() {
        return burstTime;
    }

    public final boolean isDeltaSpeedChange() {
        return deltaSpeedChange;
    }
}
