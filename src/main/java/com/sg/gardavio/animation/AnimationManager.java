/*
 * Loads animation packs from binary or JSON files into a static cache keyed "pack@name", and
 * serves lookups and unloads from that cache. Both loaders read, for each animation, its origin,
 * size and scripts, then each frame's duration and scripts, then that frame's elements. Scripts
 * pass through ActionSet.parseScript. Elements of resource type 2 are bound to the loading pack,
 * and mirrored type-0 elements get their rotation and origin flipped. isLoaded keeps a pack from
 * being read twice, and unload removes every key with the pack's prefix before releasing its
 * textures through AssetLoader.
 */
package com.sg.gardavio.animation;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;
import com.sg.gardavio.action.ActionSet;
import com.sg.gardavio.audio.AssetLoader;
import com.sg.gardavio.audio.AssetPaths;
import com.sg.gardavio.audio.Strings;

import java.io.DataInputStream;

/**
 * This static class contains static methods for loading and managing animation packs.
 */
public final class AnimationManager {

	// Map from animation key: packName@animationName, to AnimationData
	private static ObjectMap<String, AnimationData> animationCache = new ObjectMap<String, AnimationData>();
	/**
	 * Maps a pack name to texture base names; unload releases each one as name + ".pack". The
	 * loaders shown store only an empty array per pack.
	 */
	private static ObjectMap<String, Array<String>> packTextures = new ObjectMap<String, Array<String>>();
	private static AnimationSource defaultSource;
	private static AnimationSource fallbackSource;
	
	public static Array<String> getPackTextures(String packName) {
		return packTextures.get(packName);
	}
	
	public static AnimationSource getDefaultSource() {
		return defaultSource;
	}
	
	/**
	 * For example, makeKey("hero", "walk") gives "hero@walk"; unload recovers the pack as the text
	 * before the first '@'.
	 */
	protected static String makeKey(String packName, String animName) {
		return packName + "@" + animName;
	}

	/**
	 * Returns null for null or empty input. Entries that parseScript rejects with null are
	 * dropped, so the result can be shorter than the input, or even empty.
	 */
	private static String[][] parseScripts(String[] script) {
		String[][] parsedScript = null;
		if (script != null && script.length != 0) {
			Array<String[]> parsedScripts = new Array<String[]>();
			for (int j = 0; j < script.length; j++) {
				String[] strEvent = ActionSet.parseScript(script[j]);
				if (strEvent != null) { 
					parsedScripts.add(strEvent);
				}
			}
			parsedScript = parsedScripts.toArray(String[].class);
		}
		return parsedScript;
	}

	/**
	 * Finds the animation by the specified name of the pack name.
	 * @param packName
	 * @param name
	 *        the animation's name
	 * @return the AnimationData
	 */
	protected static AnimationData findAnimation(String packName, String name) {
		return getAnimation(makeKey(packName, name));
	}
	
	public static AnimationSource getFallbackSource() {
		return fallbackSource;
	}
	
	/**
	 * Unloads every animation of the given pack and the textures registered for it.
	 * @param packName
	 */
	public static void unload(String packName) {
		// Iterating over a copied key array lets entries be removed from the map inside the loop.
		for (String animKey : animationCache.keys().toArray()) {
			int index = animKey.indexOf("@");
			if (index >= 0) {
				String key = animKey.substring(0, index);
				if (key.equals(packName)) {
					animationCache.remove(animKey);
				}
			}
		}
		// Requires the pack to have been loaded. Only loadBinary and loadJson create an entry in
		// packTextures.
		Array<String> textures = getPackTextures(packName);
		for (String textureFile : textures) {
			AssetLoader.unload(textureFile + ".pack");
			System.out.println("animation unload texture _____________ " + textureFile + ".pack");
		}
		System.out.println("animation unload _____________ " + AssetPaths.animationPath(packName));
		// After the per-texture releases, the asset registered under the bare pack name is
		// unloaded as well.
		AssetLoader.unload(packName);
	}
	
	/**
	 * check if the specified pack is loaded in memory.
	 * @param packName
	 *        the pack name
	 * @return if the pack file is loaded on memory, return true
	 */
	public static boolean isLoaded(String packName) {
		// This is a linear scan over every cached animation. A pack whose file held no animations
		// never reports as loaded.
		for (AnimationData anim : animationCache.values()) {
			if (anim.packName.equals(packName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Reads a big-endian layout: an animation count, then the fields of each animation in the
	 * order below. Every string is a short length followed by that many UTF-8 bytes, and a length
	 * of 0 gives null. Any exception is printed rather than thrown, and animations read before the
	 * failure stay cached.
	 */
	public static void loadBinary(String packName) {
		if (!isLoaded(packName)) {
			DataInputStream iStream = null;
			try {
				FileHandle file = AssetPaths.internalFile(AssetPaths.animationPath(packName + ".bin"));
				iStream = new DataInputStream(file.read());

				short animCount = iStream.readShort();
				for (int i = 0; i < animCount; i++) {
					byte nameBuffer[] = new byte[iStream.readShort()];
					iStream.readFully(nameBuffer);
					// A null name still produces a key, "pack@null".
					String animName = nameBuffer.length == 0 ? null : new String(nameBuffer, "UTF-8");
					// Origin and size are stored as signed shorts and widened to float.
					float originX = iStream.readShort();
					float originY = iStream.readShort();
					float width = iStream.readShort();
					float height = iStream.readShort();
					short scriptCount = iStream.readShort();
					String[] animScripts = new String[scriptCount];
					for (int j = 0; j < scriptCount; j++) {
						byte buffer[] = new byte[iStream.readShort()];
						iStream.readFully(buffer);
						animScripts[j] = buffer.length == 0 ? null : new String(buffer, "UTF-8");
					}
					short frameCount = iStream.readShort();
					AnimationFrame[] frames = new AnimationFrame[frameCount];
					AnimationElement[][] elementSet = new AnimationElement[frameCount][];
					for (int j = 0; j < frameCount; j++) {
						// The signed short becomes the AnimationFrame duration, so its sign
						// carries the meaning described there.
						short frameDelay = iStream.readShort();
						short frameScriptCount = iStream.readShort();
						String[] frameScripts = new String[frameScriptCount];
						for (int k = 0; k < frameScriptCount; k++) {
							byte buffer[] = new byte[iStream.readShort()];
							iStream.readFully(buffer);
							frameScripts[k] = buffer.length == 0 ? null : new String(buffer, "UTF-8");
						}
						short elementCount = iStream.readShort();
						elementSet[j] = new AnimationElement[elementCount];
						for (int k = 0; k < elementCount; k++) {
							elementSet[j][k] = new AnimationElement();
							AnimationElement element = elementSet[j][k];
							
							byte buffer[] = new byte[iStream.readShort()];
							iStream.readFully(buffer);
							element.packName = buffer.length == 0 ? null : new String(buffer, "UTF-8");
							
							buffer = new byte[iStream.readShort()];
							iStream.readFully(buffer);
							element.resName = buffer.length == 0 ? null : new String(buffer, "UTF-8");
							
							element.resType = iStream.readByte();

							// resource type 2 refers to this pack
							if (element.resType == 2) {
								element.packName = packName;
							}
							
							buffer = new byte[iStream.readShort()];
							iStream.readFully(buffer);
							element.name = buffer.length == 0 ? null : new String(buffer, "UTF-8");
							
							element.curFrame = iStream.readShort();
							element.x = iStream.readShort();
							element.y = iStream.readShort();
							element.width = iStream.readShort();
							element.height = iStream.readShort();
							
							element.originX = iStream.readFloat();
							element.originY = iStream.readFloat();
							element.scaleX = iStream.readFloat();
							element.scaleY = iStream.readFloat();
							// Rotation is stored in whole degrees, while origin and scale are
							// stored as floats.
							element.rotation = iStream.readShort();
							element.transMode = iStream.readByte();
							element.argb = iStream.readInt();

							short elementScriptCount = iStream.readShort();
							String[] elementScripts = new String[elementScriptCount];
							for (int l = 0; l < elementScriptCount; l++) {
								buffer = new byte[iStream.readShort()];
								iStream.readFully(buffer);
								elementScripts[l] = buffer.length == 0 ? null : new String(buffer, "UTF-8");
							}
							element.scripts = elementScripts;
							// resource type 0: mirrored images get their rotation and origin flipped
							if (element.resType == 0) {
								// Mode 1 mirrors horizontally: rotation 30 becomes 330, and
								// originX 10 on a width of 40 becomes 30. Mode 2 does the same
								// with originY and the height.
								switch (element.transMode) {
								case 0:
									break;
								case 1:
									element.rotation = 360f - element.rotation;
									element.originX = element.width - element.originX;
									break;
								case 2:
									element.rotation = 360f - element.rotation;
									element.originY = element.height - element.originY;
									break;
								case 3:
									break;
								default:
									break;
								}
								// A rotation of 0 under mode 1 or 2 comes out as 360, which is
								// folded back to 0 here.
								if (element.rotation == 360) {
									element.rotation = 0f;
								}
							}

						}
						frames[j] = new AnimationFrame(frameDelay, parseScripts(frameScripts));
					}
					// put replaces any earlier animation stored under the same key.
					animationCache.put(makeKey(packName, animName), new AnimationData(packName, animName, originX, originY, width, height, parseScripts(animScripts), frames,
							elementSet));
					// This runs once per animation, so the pack's entry is replaced by a new empty
					// array each time.
					packTextures.put(packName, new Array<String>());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Also runs when file.read() throws before iStream is assigned; closeQuietly
				// ignores a null stream.
				StreamUtils.closeQuietly(iStream);
			}
		}
	}

	
	
	/**
	 * load a new animation to memory. Please check again if the specific anim pack
	 * is loaded before call this method.
	 * 
	 * @param packName
	 *        the animation's pack name
	 */
	public static void loadJson(String packName) {
		// The root must be a JSON array of animation objects. The JsonValue getters throw if a
		// named key is absent, and unlike loadBinary nothing here catches parse or lookup
		// failures.
		if (!isLoaded(packName)) {
			JsonReader reader = new JsonReader();
			// The extension is appended after animationPath here, whereas loadBinary passes it
			// inside the argument.
			FileHandle file = AssetPaths.internalFile(AssetPaths.animationPath(packName) + ".json");
			JsonValue root = reader.parse(file);

			int animCount = root.size;

			for (int i = 0; i < animCount; i++) {
				JsonValue animNode = root.get(i);
				String animName = animNode.getString("name");
				// stop loading if this animation already exists
				if (animationCache.containsKey(makeKey(packName, animName))) {
					// isLoaded has already ruled out a cached pack, so this fires when the file
					// repeats a name. Returning skips the rest of the file, but animations stored
					// earlier in this call stay cached.
					return;
				}

				float originX = animNode.getFloat("originX");
				float originY = animNode.getFloat("originY");
				float width = animNode.getFloat("w");
				float height = animNode.getFloat("h");
				// la script cua animation
				String[] animScripts = Strings.toStringArray(animNode.get("script"));
				// danh sach frames
				JsonValue framesNode = animNode.get("frames");
				int frameCount = framesNode.size;
				AnimationFrame[] frames = new AnimationFrame[frameCount];
				AnimationElement[][] elementSet = new AnimationElement[frameCount][];

				for (int j = 0; j < frameCount; j++) {
					JsonValue frameDelayObj = framesNode.get(j);
					// doc gia tri delay tu frame cua animation
					float frameDelay = frameDelayObj.getFloat("delay");
					// doc danh sach element cua frame
					JsonValue elementsNode = frameDelayObj.get("elements");

					// doc script cua frame
					String[] frameScripts = Strings.toStringArray(frameDelayObj.get("script"));
					elementSet[j] = new AnimationElement[elementsNode.size];
					for (int k = 0; k < elementsNode.size; k++) {
						// element thu k cua frame thu j
						JsonValue elementObj = elementsNode.get(k);
						AnimationElement element = new AnimationElement();
						element.packName = elementObj.getString("res_dir");
						element.resName = elementObj.getString("res_name");
						element.resType = elementObj.getInt("res_type");

						// resource type 2 refers to this pack
						if (element.resType == 2) {
							element.packName = packName;
						}

						element.name = elementObj.getString("name");
						element.curFrame = elementObj.getInt("curFrame");
						element.x = elementObj.getFloat("x");
						element.y = elementObj.getFloat("y");
						element.width = elementObj.getFloat("w");
						element.height = elementObj.getFloat("h");
						element.originX = elementObj.getFloat("originX");
						element.originY = elementObj.getFloat("originY");
						element.scaleX = elementObj.getFloat("scaleX");
						element.scaleY = elementObj.getFloat("scaleY");
						element.rotation = elementObj.getFloat("rotation");
						element.transMode = elementObj.getByte("transMode");
						element.argb = elementObj.getInt("argb");
						element.scripts = Strings.toStringArray(elementObj.get("script"));

						// resource type 0: mirrored images get their rotation and origin flipped
						if (element.resType == 0) {
							switch (element.transMode) {
							case 0:
								break;
							case 1:
								element.rotation = 360f - element.rotation;
								element.originX = element.width - element.originX;
								break;
							case 2:
								element.rotation = 360f - element.rotation;
								element.originY = element.height - element.originY;
								break;
							case 3:
								break;
							default:
								break;
							}
							if (element.rotation == 360) {
								element.rotation = 0f;
							}
						}
						elementSet[j][k] = element;

					}
					// Truncation keeps the sign, so a delay of -0.5 becomes 0, which marks its
					// slots as negative in FrameSequencer.
					frames[j] = new AnimationFrame((int) frameDelay, parseScripts(frameScripts));
				}
				AnimationData animationData = new AnimationData(packName, animName, originX, originY, width, height, parseScripts(animScripts), frames, elementSet);
				animationCache.put(makeKey(packName, animName), animationData);
				packTextures.put(packName, new Array<String>());
			}
		}
	}
	
	/**
	 * Returns null for a key that is not cached.
	 */
	protected static AnimationData getAnimation(String resName) {
		return animationCache.get(resName);
	}

}
