/*
 * Loads sprite-animation data from a byte buffer and draws its animations, frames and sprites onto
 * a MIDP Graphics. A three-byte header picks the layout. Format 5 is a multi-project file whose
 * frames stack frames of other instances loaded by name. A negative format holds per-sprite data
 * that is wrapped with a shared header, palette and trailer into Image objects. Any other value
 * holds run-length, palette-indexed pixels that are decoded into an int cache and drawn with
 * drawRGB. In both plain layouts an animation is a list of (frame, duration) pairs and a frame is
 * a list of 4-byte sprite placements; drawAnimation maps a time to a frame through getFramePos and
 * draws it through drawFrame and drawSprite, sharing the decode cache, palette choice, scaling
 * size and timing counters as instance state.
 */
package zed.rollNRun.helper.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import zed.rollNRun.ui.MainCanvas;


/**
 * All drawing state (destW, destH, alphaColor, framePainted, animFinished and the sprite cache)
 * lives in instance fields, so each draw call changes what the next one sees.
 */
public class ZedAnimation {


    /**
     * When passed as the palette at construction, every palette is read, and the negative-format
     * path builds images for all of them and then selects palette 0.
     */
    public static final byte ALL_PALETTE = -1;
    /**
     * The transform values match the TRANS_ constants of javax.microedition.lcdui.game.Sprite,
     * which Graphics.drawRegion takes directly; drawFrame combines a frame transform and a sprite
     * transform by XOR.
     */
    public static final byte TRANSFORM_NONE = 0;
    public static final byte TRANSFORM_MIRROR = 2;
    public static final byte TRANSFORM_MIRROR_ROT180 = 1;
    public static final byte TRANSFORM_MIRROR_ROT270 = 4;
    public static final byte TRANSFORM_MIRROR_ROT90 = 7;
    public static final byte TRANSFORM_ROT180 = 3;
    public static final byte TRANSFORM_ROT270 = 6;
    public static final byte TRANSFORM_ROT90 = 5;
    /**
     * Palette used when drawing. It indexes sprites in the negative format, and in the run-length
     * format it selects the slice of palettes and of the cache slot arrays.
     */
    public byte currentPaletteIdx = 0;

    /**
     * In the run-length format, the number of high bits in each pixel byte that hold the run
     * length minus one; the remaining low bits hold the palette index.
     */
    public int numBitsPalette;

    public int paletteNumColors;

    /**
     * Equals 2 to the power numBitsPalette, e.g. 4 for 2 bits; each palette color is stored this
     * many times in palettes.
     */
    public int numRepetitions;

    public byte numPalettes;

    /**
     * Expanded ARGB colors laid out palette by palette; color c of palette p starts at (p *
     * paletteNumColors + c) * numRepetitions.
     */
    int[] palettes;

    /**
     * Run-length pixel bytes of all sprites, back to back.
     */
    byte[] imageData;

    /**
     * Start of each sprite's bytes in imageData, with numPixels as an extra last entry, so sprite
     * n spans start[n] up to but not including start[n + 1].
     */
    int[] imageDataStartIndex;

    int indexMask;
    byte numBitsIndex;

    /**
     * Lookup table for getCRC32, built on the first call and shared by all instances.
     */
    private static int[] crc_table;

    /**
     * Length of cache in ints; at load it is raised to at least the area of the largest sprite, so
     * any single sprite fits.
     */
    public int cacheSize;
    /**
     * Decoded ARGB pixels of recently drawn sprites, each stored row by row at an offset recorded
     * in spritePosInCache or spriteFlipPosInCache.
     */
    int[] cache = null;

    /**
     * Array read by drawRGBImage; drawSpriteZIF points it at cache before each draw.
     */
    int[] buff2Draw;

    /**
     * Width and height of sprite n at indexes 2n and 2n + 1, read as unsigned 16-bit values.
     */
    short[] spritesDimension = null;
    public int numSprites;

    /**
     * Images indexed by [palette][sprite]. They are filled only in the negative format, and only
     * for the palettes that were read.
     */
    public Image[][] sprites;

    /**
     * Cache offset of the untransformed decode of each (palette, sprite) pair at index numSprites
     * * palette + sprite, or -1 when absent.
     */
    int[] spritePosInCache;

    /**
     * Cache offset of the single transformed decode kept per pair. spriteTransInCache records
     * which transformation it holds, so drawing with another transformation decodes again into the
     * same place.
     */
    int[] spriteFlipPosInCache;

    byte[] spriteTransInCache;

    /**
     * Byte offsets into frames: frame f occupies frameBegins[f] up to frameBegins[f + 1], in
     * 4-byte sprite entries.
     */
    public short[] frameBegins;

    /**
     * Bounding width and height of frame f at indexes 2f and 2f + 1.
     */
    public short[] frameWH;

    /**
     * Frame index last chosen by getFramePos or getMultiFramePos, which the draw methods return.
     */
    int framePainted;


    /**
     * Packed sprite entries of 4 bytes. Byte 0 holds bit 8 of the sprite index, the two high bits
     * of x, the two high bits of y and a 3-bit transform; bytes 1 to 3 hold the low 8 bits of the
     * index, x and y.
     */
    public byte[] frames;
    /**
     * Per-frame boxes of four shorts (x, y, width, height), present only when the matching header
     * flag is set.
     */
    public short[][] colBoxes;
    public short[][] attBoxes;

    /**
     * Value of the second header byte that selects loadMultiProject.
     */
    private static final int MULTI_PROJECT = 5;

    /**
     * Sub-animations of a multi-project file, loaded by name in file order; pFrames_ProjectIDs
     * index into this array.
     */
    private ZedAnimation[] projects;
    private String[] projectsNames;
    private byte projectsQuantity;

    /**
     * Number of plain frames stacked in each multi-frame.
     */
    private byte[] pFramesQuantityInsideMFrames;
    /**
     * For every plain frame across all multi-frames, the sub-project and the frame index in it to
     * draw.
     */
    private byte[] pFrames_ProjectIDs;
    private short[] pFrames_FramesIDs;
    private byte mFramesQuantity;

    /**
     * Number of (duration, multi-frame) pairs in each animation of a multi-project file.
     */
    private byte[] mFramesQuantityInAnimations;
    /**
     * Flattened pairs for all animations: duration at 2k and multi-frame id at 2k + 1.
     */
    private short[] mFramesInsideAnimations;

    /**
     * Index of each animation's first pair in mFramesInsideAnimations, counted in pairs.
     */
    private byte[] mFramesOffsets;
    /**
     * Index of each multi-frame's first entry in the pFrames arrays.
     */
    private byte[] pFramesOffsetByMFrames;

    /**
     * Plain-layout animations as byte pairs: unsigned frame index, then unsigned duration in tens
     * of the caller's time unit.
     */
    public byte[] animations;
    /**
     * Sum of the durations in each animation; a zero total makes getFramePos return -1.
     */
    public int[] animationsTimeLengths;

    public short numAnimations;
    /**
     * Byte offsets into animations with numAnimations + 1 entries, so animation a spans
     * animationOffsets[a] up to animationOffsets[a + 1].
     */
    public short[] animationOffsets;

    /**
     * Set by the last frame lookup when a non-cyclical animation has reached or passed its end.
     */
    boolean animFinished;
    private byte editorVersion;
    /**
     * Third header byte, used as a bit set for FLAG_INCLUDE_COL_BOX and FLAG_INCLUDE_ATT_BOX.
     */
    private byte reserved;
    private int binaryFormatVersion;
    /**
     * Second header byte. 5 selects the multi-project layout, a negative value selects Image-based
     * sprites, and any other value selects run-length sprites.
     */
    private int imageFormatVersion;

    /**
     * End of the highest used cache position in ints; new decodes are placed after it.
     */
    int lastPositionBuffer;

    /**
     * When set, drawSprite draws each sprite a second time under a 20 by 20 clip next to the
     * screen center and outlines that clip.
     */
    private boolean clipActivated;
    /**
     * Times in milliseconds from System.currentTimeMillis. The three run-length counters
     * accumulate until resetTimers; elapsedFrameTime holds only the last plain drawFrame.
     */
    public long elapsedFrameTime;
    public long cacheUnfoldTime;
    public long intermediateBufferTime;
    public long imagePaintTime;
    public boolean propietaryArrayCopy = false;
    public long tArrayCopy;
    /**
     * Screen center, half of MainCanvas.SCREEN_WIDTH and SCREEN_HEIGHT.
     */
    private static final int AXIS_X;

    private static final int AXIS_Y;
    /**
     * Offset and size of the debug clip square relative to the screen center.
     */
    private static final int CLIP_X = 10;
    private static final int CLIP_Y = 10;
    private static final int CLIP_W = 20;
    private static final int CLIP_H = 20;

    static {
        // Read once during class initialization, so the axis does not follow later changes to the
        // screen size fields.
        MainCanvas.getInstance();
        AXIS_X = MainCanvas.SCREEN_WIDTH >> 1;
        MainCanvas.getInstance();
        AXIS_Y = MainCanvas.SCREEN_HEIGHT >> 1;
    }

    /**
     * Estimated image memory in bytes, summed over every instance loaded; imgMemory is this
     * instance's share.
     */
    public static int totalImgMemory;
    private int imgMemory;

    /**
     * When nonzero, drawRGBImage ANDs every pixel with it before drawing; drawAnimation and
     * drawResizedAnimation set it back to 0.
     */
    public int alphaColor;

    /**
     * Target size for scaled drawing. Both values must be nonzero for drawRGBImage to scale, and
     * they stay set until the next drawAnimation call.
     */
    private int destW;

    private int destH;

    /**
     * Bit flags in the reserved header byte.
     */
    public static final byte FLAG_INCLUDE_COL_BOX = 1;
    public static final byte FLAG_INCLUDE_ATT_BOX = 2;


    /**
     * Uses palette 0 and passes -1 as the buffer size, so in the run-length format cacheSize ends
     * up equal to the largest sprite area.
     */
    public ZedAnimation(byte[] buffer, int alphaModeColor) {
        this(buffer, 0, -1, false, false, true, alphaModeColor);
    }


    /**
     * Used for the sub-projects of a multi-project file; the cache is sized to the largest sprite.
     */
    public ZedAnimation(byte[] buffer, int currentPalette, boolean staticCache) {
        this(buffer, currentPalette, -1, true, staticCache, false, 0);
    }

    /**
     * bufferSize is a minimum cache length in ints for the run-length format.
     */
    public ZedAnimation(byte[] buffer, int currentPalette, int bufferSize, boolean nativeArrayCopy) {
        this(buffer, currentPalette, bufferSize, nativeArrayCopy, false, false, 0);
    }

    /**
     * Reads the three header bytes and hands the stream to the loader chosen by the format byte.
     * Any exception is printed and swallowed, so a short buffer leaves the later fields unset.
     */
    public ZedAnimation(byte[] buffer, int currentPalette, int bufferSize, boolean nativeArrayCopy, boolean staticCache, boolean alphaMode, int alphaModeColor) {
        propietaryArrayCopy = nativeArrayCopy;

        try {
            // Must be set before loading, because readSprites reads only the selected palette
            // unless this is ALL_PALETTE.
            currentPaletteIdx = (byte) currentPalette;
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer, 0, buffer.length);
            DataInputStream dis = new DataInputStream(bais);
            editorVersion = dis.readByte();
            imageFormatVersion = dis.readByte();
            reserved = dis.readByte();
            if (imageFormatVersion == MULTI_PROJECT) {
                loadMultiProject(dis);
            } else {
                loadPlainProject(bufferSize, dis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads, in file order, the optional font block, the sprites, the frame table, the animation
     * table and then the optional collision and attack boxes; none of the reads can be moved.
     */
    private void loadPlainProject(int bufferSize, DataInputStream dis) throws IOException {
        boolean fontsIncluded = dis.readBoolean();
        if (fontsIncluded) {
            skipNonAnimationInfo(dis);
        }

        numSprites = dis.readShort();
        // Set before readSprites, which raises it to the largest sprite area in the run-length
        // format.
        cacheSize = bufferSize;
        readSprites(dis, numSprites);
        dis.available();
        // Each stored short is the running count of sprite entries up to the end of a frame, and
        // times 4 gives a byte offset. For shorts 2 and 5, frameBegins becomes {0, 8, 20}: frame 0
        // has two entries and frame 1 has three.
        int numFrames = dis.readShort();
        frameBegins = new short[numFrames + 1];
        frameBegins[0] = 0;
        int j;
        for (j = 0; j < numFrames; j++) {
            frameBegins[j + 1] = (short) ((dis.readShort()) * 4);
        }
        // After the loop j equals numFrames, so this is the total byte length of all entries.
        frames = new byte[frameBegins[j]];
        dis.read(frames);

        // bounding box of every frame, computed from the sprites it contains
        frameWH = new short[numFrames * 2];
        // Width runs from the leftmost sprite edge to the rightmost. Sprites at x = -4 with width
        // 10 and at x = 2 with width 3 give 6 - (-4) = 10. Offsets are signed, so a frame can
        // reach left of its origin.
        for (int frameIndex = 0; frameIndex < numFrames; frameIndex++) {
            int minX = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            for (int i = frameBegins[frameIndex]; i < frameBegins[frameIndex + 1]; i += 4) {
                byte[] currentFrames = getCurrentFrame(i);
                int despX = getSpriteXOffset(currentFrames);
                int spriteIdx = getSpriteIdx(currentFrames);
                int w = getSpriteW(spriteIdx);
                minX = Math.min(minX, despX);
                maxX = Math.max(maxX, despX + w);
            }
            frameWH[frameIndex * 2] = (short) (maxX - minX);

            // The same span is computed vertically from the y offsets and sprite heights.
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            for (int i = frameBegins[frameIndex]; i < frameBegins[frameIndex + 1]; i += 4) {
                byte[] currentFrames = getCurrentFrame(i);
                int despY = getSpriteYOffset(currentFrames);
                int spriteIdx = getSpriteIdx(currentFrames);
                int h = getSpriteH(spriteIdx);
                minY = Math.min(minY, despY);
                maxY = Math.max(maxY, despY + h);
            }

            frameWH[frameIndex * 2 + 1] = (short) (maxY - minY);
        }


        // Each stored short is the running count of (frame, duration) pairs, and times 2 gives a
        // byte offset into animations.
        numAnimations = dis.readShort();
        animationOffsets = new short[numAnimations + 1];
        animationOffsets[0] = 0;
        for (j = 0; j < numAnimations; j++) {
            animationOffsets[j + 1] = (short) (dis.readShort() * 2);
        }


        animations = new byte[animationOffsets[j]];
        dis.read(animations);

        // Sums the unsigned second byte of each pair, so durations 5, 3 and 4 give a total of 12.
        animationsTimeLengths = new int[animationOffsets.length - 1];
        for (j = 0; j < animationsTimeLengths.length; j++) {
            animationsTimeLengths[j] = 0;
            int n = ((animationOffsets[j + 1] - animationOffsets[j]) / 2);
            for (int k = 0; k < n; k++) {
                animationsTimeLengths[j] += (animations[animationOffsets[j] + k * 2 + 1] & 0xff);
            }
        }

        // Boxes follow the animation data only when the header flag is set, four shorts per frame.
        if (includeColBox()) {
            colBoxes = new short[numFrames][4];
            for (int i = 0; i < numFrames; i++) {
                colBoxes[i][0] = dis.readShort();
                colBoxes[i][1] = dis.readShort();
                colBoxes[i][2] = dis.readShort();
                colBoxes[i][3] = dis.readShort();
            }
        }

        if (includeAttBox()) {
            attBoxes = new short[numFrames][4];
            for (int i = 0; i < numFrames; i++) {
                attBoxes[i][0] = dis.readShort();
                attBoxes[i][1] = dis.readShort();
                attBoxes[i][2] = dis.readShort();
                attBoxes[i][3] = dis.readShort();
            }
        }

        System.gc();
    }

    /**
     * frameId is a byte position in animations, as getFramePos returns in the plain layout, and is
     * first turned into the frame index. The collision box is drawn in yellow and the attack box
     * in red, each offset by x and y.
     */
    public void drawColBox(Graphics g, int frameId, int x, int y) {
        frameId = animations[frameId] & 0xff;
        if (includeColBox()) {
            g.setColor(0x00ffff00);
            g.drawRect(colBoxes[frameId][0] + x,
                    colBoxes[frameId][1] + y,
                    colBoxes[frameId][2],
                    colBoxes[frameId][3]);
        }
        if (includeAttBox()) {
            g.setColor(0x00ff0000);
            g.drawRect(attBoxes[frameId][0] + x,
                    attBoxes[frameId][1] + y,
                    attBoxes[frameId][2],
                    attBoxes[frameId][3]);
        }
    }

    /**
     * Indexes at or above numPalettes are ignored. The cache keeps separate slots per palette, so
     * switching does not discard decoded sprites.
     */
    public void setPalette(int palette) {
        if (palette >= numPalettes) {
            return;
        }
        currentPaletteIdx = (byte) palette;
    }

    /**
     * Reads the width of sprite n unsigned from spritesDimension[2n].
     */
    public final int getSpriteW(int sprite) {
        int shift = 1;

        return getUnsignedIntValueFromShortArray(spritesDimension, sprite << shift);
    }

    /**
     * The value is computed at load from the sprites' bounding box, not read from the file.
     */
    public int getFrameWidth(int frame) {
        return frameWH[frame * 2];
    }

    public int getFrameHeight(int frame) {
        return frameWH[frame * 2 + 1];
    }

    /**
     * Skips a 4-byte font block, then a character count, then 4 bytes per character; only the
     * stream position matters here.
     */
    public void skipNonAnimationInfo(DataInputStream dis) throws IOException {

        final int FONT_DATA_LENGTH = 4;
        dis.skipBytes(FONT_DATA_LENGTH);

        final int CHAR_DATA_LENGHT_OFFSETS = 4;
        int charQuantity = dis.readShort();
        dis.skipBytes(charQuantity * CHAR_DATA_LENGHT_OFFSETS);
    }

    /**
     * Big-endian: data[i] is the high byte, so 0x01, 0x2C gives 300.
     */
    static final short toShort(byte[] data, int i) {
        return (short) (((0xFF & data[i]) << 8) | (0xFF & data[i + 1]));
    }

    // builds a signed short from 8 low bits and a 2-bit high part whose bit 1 is the sign
    static final short tenBitsToShort(byte[] data, int i) {
        // When bit 1 of data[i + 1] is set, the six upper bits of the high byte are filled with
        // ones. High bits 10 with low 0x00 give 0xFE00 = -512, and high bits 01 with low 0xFF give
        // 0x01FF = 511, so the range is -512 to 511.
        byte signFlag = (byte) (data[i + 1] & 0x02);
        byte mask = (signFlag == 0) ? (byte) 0 : (byte) 0xFF;
        byte high = (byte) (data[i + 1] ^ (mask & 0xFC));
        byte low = (byte) (data[i] & 0xFF);
        short result = (short) (((high << 8) & 0xFF00) | (low & 0xFF));

        return result;

    }


    public void EnablePrecalcImage(int poolID) {
    }


    public static void SetPrecalcImagePoolSize(int poolID) {
    }

    /**
     * Fills spritesDimension. The negative format then builds Image objects; the other formats
     * read the run-length pixels, palettes and cache bookkeeping. Either way it adds a memory
     * estimate to imgMemory and totalImgMemory.
     */
    private void readSprites(DataInputStream dis, int numSprites) throws IOException {
        imgMemory = 0;
        if (imageFormatVersion < 0) {

            spritesDimension = new short[numSprites << 2];

            int elementId = 0;
            for (int j = 0; j < numSprites; j++) {
                readSpriteDimensions(dis, j);
            }

            // Unsigned count of palettes; paletteLength is the byte size of one palette block.
            numPalettes = (byte) dis.read();


            int paletteLength = dis.readInt();
            byte[][] palette = new byte[numPalettes][paletteLength];
            for (int i = 0; i < numPalettes; i++) {
                // With a chosen palette, the others are skipped and only
                // palette[currentPaletteIdx] holds data; the skip after the chosen one passes all
                // remaining palettes in one call.
                if (currentPaletteIdx != ALL_PALETTE) {
                    if (i == currentPaletteIdx) {
                        dis.read(palette[i]);
                        dis.skip((numPalettes - i - 1) * paletteLength);
                        break;
                    } else {
                        dis.skip(paletteLength);
                    }
                } else {
                    dis.read(palette[i]);
                }
            }

            // header and end are shared by every sprite and are wrapped around each sprite's data.
            byte[] header = new byte[dis.readInt()];


            dis.read(header);
            byte[] end = new byte[dis.readInt()];


            dis.read(end);
            // The int read here plus the shared parts gives the length of every scratch image
            // buffer, and each sprite's data must fit inside it.
            int tempArrayImageLen = dis.readInt() + header.length + paletteLength + end.length;
            byte[][] tempArrayImage = new byte[numSprites][tempArrayImageLen];


            // Sprite data goes after the header and palette, which buildImage copies in for each
            // palette.
            int posData = header.length + paletteLength;
            sprites = new Image[numPalettes][numSprites];
            for (int i = 0; i < numSprites; i++) {
                int imageDataLength = dis.readInt();
                dis.read(tempArrayImage[i], posData, imageDataLength);
                elementId = i << 1;

                for (int j = 0; j < numPalettes; j++) {
                    if (currentPaletteIdx != ALL_PALETTE) {
                        // only the selected palette was read
                        if (j == currentPaletteIdx)
                            buildImage(elementId, paletteLength, palette, header, end, tempArrayImage, posData, i, imageDataLength, j);
                    } else {
                        buildImage(elementId, paletteLength, palette, header, end, tempArrayImage, posData, i, imageDataLength, j);
                    }
                }

                // Drops the reference to the scratch buffer once this sprite's images are built.
                tempArrayImage[i] = null;
            }

            // Every palette now has images; palette 0 is shown first.
            if (currentPaletteIdx == ALL_PALETTE)
                setPalette(0);
        } else {

            // Run-length format: dimensions, then palettes, then packed pixel bytes, then the
            // cache setup.
            spritesDimension = new short[numSprites << 1];
            imgMemory += spritesDimension.length * 2;
            int minBufferSize = 0;
            for (int j = 0; j < numSprites; j++) {
                readSpriteDimensions(dis, j);
                // minBufferSize ends as the largest sprite area; for example, a 32 by 16 sprite
                // needs 512 ints.
                int dim = (0xFFFF & spritesDimension[j << 1]) * (0xFFFF & spritesDimension[(j << 1) + 1]);
                minBufferSize = (dim > minBufferSize) ? dim : minBufferSize;
            }

            // Palette count, colors per palette and run-length bit count, one byte each; the last
            // two are read unsigned.
            numPalettes = dis.readByte();
            paletteNumColors = 0xFF & dis.readByte();
            numBitsPalette = 0xFF & dis.readByte();

            // 2 to the power numBitsPalette: 0 bits gives 1, and 3 bits gives 2 << 2 = 8.
            numRepetitions = (numBitsPalette == 0) ? 1 : 2 << (numBitsPalette - 1);
            byte[] palettesData = new byte[numPalettes * paletteNumColors * 2];

            dis.read(palettesData);
            imgMemory += palettesData.length;

            palettes = new int[numPalettes * paletteNumColors * numRepetitions];
            imgMemory += palettes.length * 4;

            // Expands each 2-byte color to ARGB and writes it numRepetitions times in a row.
            for (int pal = 0; pal < numPalettes; pal++) {
                int pos = pal * paletteNumColors * 2;

                for (int c = 0; c < paletteNumColors; pos += 2, c++) {
                    int color = toIntRGBA(palettesData, pos);
                    for (int k = 0; k < numRepetitions; k++) {
                        palettes[(numRepetitions * paletteNumColors * pal) + numRepetitions * c + k] = color;
                    }
                }
            }
            // Total count of pixel bytes, used as the end of the last sprite.
            int numPixels = dis.readInt();

            imageDataStartIndex = new int[numSprites + 1];
            imgMemory += imageDataStartIndex.length * 4;

            for (int n = 0; n < numSprites; n++) {
                imageDataStartIndex[n] = dis.readInt();
            }
            imageDataStartIndex[numSprites] = numPixels;

            imageData = new byte[numPixels];
            imgMemory += imageData.length;

            for (int j = 0; j < numPixels; j++) {
                imageData[j] = dis.readByte();
            }

            // With numBitsPalette 2, numBitsIndex is 6 and indexMask is 63, so byte 0xC5 means
            // palette index 5 repeated 3 + 1 = 4 times.
            numBitsIndex = (byte) (8 - numBitsPalette);
            indexMask = 255 >>> numBitsPalette;

            // The cache must hold at least the largest sprite, whatever size the caller asked for.
            cacheSize = (minBufferSize > cacheSize) ? minBufferSize : cacheSize;
            cache = new int[cacheSize];
            imgMemory += cacheSize * 4;

            // Slot arrays sized (numSprites * numPalettes) << 1, all marked empty with -1 by
            // init_SpritePosInCache_Array.
            spritePosInCache = new int[numSprites * numPalettes << 1];
            spriteFlipPosInCache = new int[numSprites * numPalettes << 1];
            spriteTransInCache = new byte[numSprites * numPalettes << 1];
            imgMemory += (spritePosInCache.length + spriteFlipPosInCache.length) * 4 + spriteTransInCache.length;
            init_SpritePosInCache_Array();
            System.gc();
        }
        totalImgMemory += imgMemory;

    }

    /**
     * Completes scratch buffer i for palette j and creates sprites[j][i]. The header, palette and
     * end are copied around the data already at posData, width and height are written big-endian
     * at bytes 16 and 20, and a CRC-32 over the 17 bytes from byte 12 is stored at byte 29,
     * matching the layout of a PNG IHDR chunk. The data region is left untouched, so the same
     * buffer serves every palette in turn. Memory is estimated at 2 bytes per pixel plus 32.
     */
    private void buildImage(int elementId, int paletteLength, byte[][] palette, byte[] header, byte[] end, byte[][] tempArrayImage, int posData, int i, int imageDataLength, int j) {
        System.arraycopy(header, 0, tempArrayImage[i], 0, header.length);
        System.arraycopy(palette[j], 0, tempArrayImage[i], header.length, paletteLength);
        System.arraycopy(end, 0, tempArrayImage[i], posData + imageDataLength, end.length);
        toBytes(getUnsignedIntValueFromShortArray(spritesDimension, elementId), tempArrayImage[i], 16);
        toBytes(getUnsignedIntValueFromShortArray(spritesDimension, elementId + 1), tempArrayImage[i], 20);
        long crc = getCRC32(tempArrayImage[i], 12, 17);
        toBytes((int) crc, tempArrayImage[i], 29);
        sprites[j][i] = Image.createImage(tempArrayImage[i], 0, imageDataLength + posData + end.length);
        imgMemory += (sprites[j][i].getWidth() * sprites[j][i].getHeight() * 2) + 8 * 4;
    }

    // width and height are packed as two 12-bit values in 3 bytes
    private void readSpriteDimensions(DataInputStream dis, int j) throws IOException {
        byte[] packedShorts = new byte[3];
        dis.read(packedShorts, 0, 3);

        // Bytes 0x12, 0x34, 0x56 give width 0x134 = 308 and height 0x256 = 598; both range from 0
        // to 4095.
        byte firstByteWidth = (byte) ((packedShorts[0] >> 4) & 0x0F);
        byte firstByteHeight = (byte) ((packedShorts[0]) & 0x0F);
        short width = toShort(new byte[]{
                firstByteWidth,
                packedShorts[1]}, 0);

        short height = toShort(new byte[]{
                firstByteHeight,
                packedShorts[2]}, 0);

        spritesDimension[j << 1] = width;
        spritesDimension[(j << 1) + 1] = height;
    }

    /**
     * Reads one sprite's data after the header and palette, which tempArrayImage must already
     * hold. It appends end, patches width, height and CRC as buildImage does, and returns a copy
     * trimmed to the used length.
     */
    private byte[] readByteDat(DataInputStream dis, byte[] tempArrayImage, byte[] header, byte[] palette, byte[] end, int w, int h) throws IOException {
        int posData = header.length + palette.length;
        int length = dis.readInt();
        dis.read(tempArrayImage, posData, length);
        System.arraycopy(end, 0, tempArrayImage, posData + length, end.length);

        toBytes(w, tempArrayImage, 16);
        toBytes(h, tempArrayImage, 20);

        long crc = getCRC32(tempArrayImage, 12, 17);
        toBytes((int) crc, tempArrayImage, 29);

        byte[] temp = new byte[length + posData + end.length];
        System.arraycopy(tempArrayImage, 0, temp, 0, temp.length);
        return temp;
    }

    /**
     * Same as readByteDat, but creates the Image directly from the scratch buffer.
     */
    private Image readImageDat(DataInputStream dis, byte[] tempArrayImage, byte[] header, byte[] palette, byte[] end, int w, int h) throws IOException {
        int posData = header.length + palette.length;
        int length = dis.readInt();
        dis.read(tempArrayImage, posData, length);
        System.arraycopy(end, 0, tempArrayImage, posData + length, end.length);

        toBytes(w, tempArrayImage, 16);
        toBytes(h, tempArrayImage, 20);

        long crc = getCRC32(tempArrayImage, 12, 17);
        toBytes((int) crc, tempArrayImage, 29);

        return Image.createImage(tempArrayImage, 0, length + posData + end.length);
    }

    /**
     * Writes num big-endian into four bytes, so 300 becomes 0, 0, 1, 44.
     */
    static final void toBytes(int num, byte[] data, int start) {
        data[start] = (byte) ((num & 0xFF000000) >> 24);
        data[start + 1] = (byte) ((num & 0x00FF0000) >> 16);
        data[start + 2] = (byte) ((num & 0x0000FF00) >> 8);
        data[start + 3] = (byte) (num & 0x000000FF);
    }

    /**
     * Standard CRC-32 with the reflected polynomial 0xEDB88320, an initial value of all ones and a
     * final inversion, the same CRC that PNG and zlib use. The 32 bits are returned as a
     * non-negative long.
     */
    public static long getCRC32(byte[] buf, int off, int len) {
        int key;
        // Holds the CRC of every byte value, built on the first call.
        if (crc_table == null) {
            crc_table = new int[256];
            for (int n = 0; n < 256; n++) {
                key = n;
                for (int k = 8; --k >= 0;) {
                    if ((key & 1) != 0) {
                        key = 0xedb88320 ^ (key >>> 1);
                    } else {
                        key >>>= 1;
                    }
                }
                crc_table[n] = key;
            }
        }
        int crc = 0;
        key = ~crc;
        while (--len >= 0) {
            // One lookup per byte: the low byte of the running key XOR the input byte picks the
            // table entry.
            key = crc_table[(key ^ buf[off++]) & 0xFF] ^ (key >>> 8);
        }
        crc = ~key;


        return (long) (crc & (0xFFFFFFFFL));
    }

    /**
     * Reads sub-project names and loads each as its own instance. It then reads the multi-frames
     * as lists of sub-project frames and the animations as (duration, multi-frame) pairs. Finally
     * it derives prefix-sum offsets and total durations. Exceptions are printed and swallowed.
     */
    public void loadMultiProject(DataInputStream dis) {
        try {
            projectsQuantity = dis.readByte();
            projectsNames = new String[projectsQuantity];
            projects = new ZedAnimation[projectsQuantity];
            for (int i = 0; i < projectsQuantity; i++) {
                // Name length in one byte, then that many 2-byte chars.
                int charQuantity = dis.readByte();

                char[] name = new char[charQuantity];
                for (int j = 0; j < charQuantity; j++) {
                    name[j] = dis.readChar();
                }
                projectsNames[i] = new String(name);
                // each sub-project is the .ajo resource that it names
                projects[i] = new ZedAnimation(StringOperate.loadRes(projectsNames[i]), currentPaletteIdx, true);
            }

            // Each multi-frame lists how many plain frames it stacks, and the sum of these counts
            // sizes the pFrames arrays.
            mFramesQuantity = dis.readByte();

            pFramesQuantityInsideMFrames = new byte[mFramesQuantity];
            dis.read(pFramesQuantityInsideMFrames);

            int totalQuantityOfPFrames = 0;
            for (int i = 0; i < mFramesQuantity; i++) {
                totalQuantityOfPFrames += pFramesQuantityInsideMFrames[i];
            }

            pFrames_ProjectIDs = new byte[totalQuantityOfPFrames];
            pFrames_FramesIDs = new short[totalQuantityOfPFrames];

            // Entries are grouped by multi-frame in order, which pFramesOffsetByMFrames relies on.
            for (int i = 0; i < totalQuantityOfPFrames; i++) {
                pFrames_ProjectIDs[i] = dis.readByte();
                pFrames_FramesIDs[i] = dis.readShort();
            }


            // A single byte here, unlike the short used in the plain layout.
            numAnimations = dis.readByte();


            mFramesQuantityInAnimations = new byte[numAnimations];

            dis.read(mFramesQuantityInAnimations);

            int totalQuantityOfMFramesInsideAnimations = 0;

            for (int i = 0; i < numAnimations; i++) {
                totalQuantityOfMFramesInsideAnimations += mFramesQuantityInAnimations[i];
            }


            mFramesInsideAnimations = new short[totalQuantityOfMFramesInsideAnimations * 2];

            // Each pair is a duration followed by a multi-frame id.
            for (int i = 0; i < totalQuantityOfMFramesInsideAnimations; i++) {
                mFramesInsideAnimations[i * 2] = dis.readShort();
                mFramesInsideAnimations[i * 2 + 1] = dis.readShort();
            }

            // Prefix sums: counts 2, 3 and 1 give offsets 0, 2 and 5. They are held in bytes, so
            // values above 127 do not fit.
            pFramesOffsetByMFrames = new byte[mFramesQuantity];
            for (int i = 0; i < mFramesQuantity; i++) {
                pFramesOffsetByMFrames[i] = (byte) (i == 0 ? 0 : pFramesOffsetByMFrames[i - 1] + pFramesQuantityInsideMFrames[i - 1]);

            }

            animationsTimeLengths = new int[numAnimations];
            mFramesOffsets = new byte[numAnimations];
            // Computes each animation's total duration and the index of its first pair; mFrameIdx
            // walks the flattened pairs across all animations.
            for (int i = 0, mFrameIdx = 0; i < numAnimations; i++) {
                int elapsedTime = 0;
                for (int j = 0; j < mFramesQuantityInAnimations[i]; j++) {
                    elapsedTime += mFramesInsideAnimations[(mFrameIdx++) * 2];
                }
                animationsTimeLengths[i] = elapsedTime;
                mFramesOffsets[i] = (i == 0 ? 0 : (byte) (mFramesQuantityInAnimations[i - 1] + mFramesOffsets[i - 1]));
            }

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Plain-layout frame lookup without the zero-length check or the multi-project branch of
     * getFramePos; it returns the byte position of the chosen pair in animations.
     */
    final int getMultiFramePos(int animId, long time, boolean cyclical) {
        animFinished = false;

        // Durations count tens of the caller's time unit, so a time of 70 is compared against
        // durations summing to 7.
        time /= 10;

        if (cyclical)
            time %= animationsTimeLengths[animId];
        else
            if (time >= animationsTimeLengths[animId]) {
                animFinished = true;
                time = animationsTimeLengths[animId];
            }

        int t = 0;
        int frame = 0;
        while (t < time) {
            t += animations[animationOffsets[animId] + frame * 2 + 1] & 0xFF;
            if (t < time) {
                frame++;
            }
        }
        framePainted = frame;
        return animationOffsets[animId] + frame * 2;
    }



    /**
     * Clears alpha and scaling, picks the frame for time and draws it at x, y. In the
     * multi-project layout getFramePos already yields a multi-frame id; in the plain layout it
     * yields a position whose byte is the frame index. Returns -1 when the animation has zero
     * length or a non-cyclical one has ended, otherwise framePainted.
     */
    public final int drawAnimation(Graphics g, int animation, long time, int x, int y, int transformation, boolean cyclical) {
        alphaColor = 0;
        destW = 0;
        destH = 0;

        int frp = getFramePos(animation, time, cyclical);
        if (frp < 0) return -1;
        if (imageFormatVersion == MULTI_PROJECT) {
            drawFrame(g, frp, x, y, transformation);
        } else {
            drawFrame(g, animations[frp] & 0xFF, x, y, transformation);
        }
        return animFinished ? -1 : framePainted;
    }

    /**
     * Pairs are 2 bytes, so this is the number of frames listed in a plain animation, repeats
     * included.
     */
    public final int getFrameNum(int animId) {
        return (animationOffsets[animId + 1] - animationOffsets[animId]) / 2;
    }

    /**
     * Same as drawAnimation, but each sprite drawn through drawRGBImage is scaled to destW by
     * destH and centered on its usual place; Image-based sprites are not scaled. The sizes stay in
     * the fields after the call returns.
     */
    public final int drawResizedAnimation(Graphics g, int animation, long time, int x, int y, int transformation, boolean cyclical, int destW, int destH) {
        alphaColor = 0;
        this.destW = destW;
        this.destH = destH;
        int frp = getFramePos(animation, time, cyclical);
        if (frp < 0) return -1;
        if (imageFormatVersion == MULTI_PROJECT)
            drawFrame(g, frp, x, y, transformation);
        else
            drawFrame(g, animations[frp] & 0xFF, x, y, transformation);

        return animFinished ? -1 : framePainted;
    }

    /**
     * Durations are added in order, and the frame whose running end first reaches time is chosen.
     * With durations 5, 3 and 4 and time 70, time becomes 7: t = 5 after frame 0 and 8 after frame
     * 1, so frame 1. Time 50 stays on frame 0. Cyclical time 130 wraps to 1 and gives frame 0;
     * non-cyclical time 130 is clamped to 12, gives frame 2 and sets animFinished.
     */
    public final int getFramePos(int animId, long time, boolean cyclical) {
        animFinished = false;
        time /= 10;
        // Returning here avoids the modulo by a zero total below.
        if (animationsTimeLengths[animId] == 0) {
            return -1;
        }
        if (cyclical)
            time %= animationsTimeLengths[animId];
        else
            if (time >= animationsTimeLengths[animId]) {
                animFinished = true;
                time = animationsTimeLengths[animId];
            }
        int t = 0;
        int frame = 0;
        // In the multi-project layout, frame is a global pair index starting at this animation's
        // first pair, so framePainted is global as well.
        if (imageFormatVersion == MULTI_PROJECT)
            frame = mFramesOffsets[animId];
        while (t < time) {
            if (imageFormatVersion == MULTI_PROJECT)
                t += mFramesInsideAnimations[frame * 2];
            else
                t += animations[animationOffsets[animId] + frame * 2 + 1] & 0xFF;
            if (t < time)
                frame++;
        }
        framePainted = frame;
        // The multi-project layout returns the multi-frame id of the chosen pair; the plain layout
        // returns the byte position of the pair.
        if (imageFormatVersion == MULTI_PROJECT) {
            int mFrame = mFramesInsideAnimations[frame * 2 + 1];
            return mFrame;
        } else {
            return animationOffsets[animId] + frame * 2;
        }
    }

    public boolean bFinished() {
        return animFinished;
    }

    /**
     * Plain layout: turns the position into the frame index, or returns -1.
     */
    public int GetGolFramePos(int animId, long time, boolean cyclical) {
        int idx = getFramePos(animId, time, cyclical);

        if (idx < 0) return -1;

        return animations[idx] & 0xFF;
    }

    /**
     * A multi-project frame draws each stacked sub-project frame at the same x, y and
     * transformation, in list order. A plain frame draws its sprite entries in order, so later
     * entries cover earlier ones.
     */
    public final void drawFrame(Graphics g, int frame, int x, int y, int transformation) {
        if (imageFormatVersion == MULTI_PROJECT) {
            int pFrameOffset = pFramesOffsetByMFrames[frame];

            for (int i = 0; i < pFramesQuantityInsideMFrames[frame]; i++) {
                int plainFrameId = pFrames_FramesIDs[pFrameOffset + i];
                int projectId = pFrames_ProjectIDs[pFrameOffset + i];
                projects[projectId].drawFrame(g, plainFrameId, x, y, transformation);
            }
        } else {
            long initFrameTime = System.currentTimeMillis();
            for (int i = frameBegins[frame]; i < frameBegins[frame + 1]; i += 4) {

                byte[] currentFrames = getCurrentFrame(i);

                short spriteIdx = getSpriteIdx(currentFrames);
                int frameX = getSpriteXOffset(currentFrames);
                int frameY = getSpriteYOffset(currentFrames);

                int spriteW = getSpriteW(spriteIdx);
                // Under a whole-frame transform, each sprite's offset is mirrored about the frame
                // origin to give its new top-left corner.
                int x_offset = computeXOffset(transformation, spriteW, frameX);

                int spriteH = getSpriteH(spriteIdx);
                int y_offset = computeYOffset(transformation, spriteH, frameY, getFrameHeight(frame));

                int transFromSprite = getSpriteTransform(i);
                // Quarter turns exchange the axes, so the already mirrored offsets are swapped.
                if (transformation == TRANSFORM_ROT90 || transformation == TRANSFORM_ROT270 ||
                        transformation == TRANSFORM_MIRROR_ROT90 || transformation == TRANSFORM_MIRROR_ROT270) {
                    int aux = x_offset;
                    x_offset = y_offset;
                    y_offset = aux;
                }

                if (transFromSprite == TRANSFORM_ROT90 || transFromSprite == TRANSFORM_ROT270 ||
                        transFromSprite == TRANSFORM_MIRROR_ROT90 || transFromSprite == TRANSFORM_MIRROR_ROT270) {

                    // rotate the sprite around its own center
                    final int averageX = x_offset + spriteW / 2;
                    // A 10 by 4 sprite at 0, 0 has its center at 5, 2; its turned 4 by 10 box
                    // starts at 3, -3 and keeps the same center.
                    final int averageY = y_offset + spriteH / 2;
                    x_offset = averageX - spriteH / 2;
                    y_offset = averageY - spriteW / 2;
                } else if (transFromSprite == TRANSFORM_ROT180) {
                    // Odd sizes shift a half-turned sprite by one pixel.
                    if (spriteW % 2 != 0)
                        x_offset -= 1;
                    if (spriteH % 2 != 0)
                        y_offset -= 1;
                }

                // Frame and sprite transforms are combined by XOR of their values.
                drawSprite(g, spriteIdx, x + x_offset, y + y_offset, transformation ^ transFromSprite);
            }
            // Only the plain branch records a time.
            elapsedFrameTime = System.currentTimeMillis() - initFrameTime;
        }
    }

    public long getElapsedFrameTime() {
        return elapsedFrameTime;
    }

    /**
     * Copies the 4-byte entry starting at byte i of frames; i is a multiple of 4 within the
     * frame's frameBegins range.
     */
    public byte[] getCurrentFrame(int i) {
        byte[] currentFrames = new byte[4];
        System.arraycopy(frames, i, currentFrames, 0, 4);
        return currentFrames;
    }

    /**
     * Bits 4 and 3 of byte 0 give the high part of the signed 10-bit y, and byte 3 gives the low
     * part.
     */
    private short getSpriteYOffset(byte[] currentFrame) {
        byte msbY = (byte) (currentFrame[0] >> 3);
        msbY = (byte) (0x03 & msbY);
        short y_offset = (tenBitsToShort(new byte[]{
                currentFrame[3],
                msbY
        }, 0));
        return y_offset;
    }

    /**
     * Bits 6 and 5 of byte 0 give the high part of the signed 10-bit x, and byte 2 gives the low
     * part.
     */
    private short getSpriteXOffset(byte[] currentFrame) {
        byte msbX = (byte) (currentFrame[0] >> 5);
        msbX = (byte) (0x03 & msbX);
        short x_offset = (tenBitsToShort(new byte[]{
                currentFrame[2],
                msbX
        }, 0));
        return x_offset;
    }

    /**
     * Low three bits of the entry's first byte, a value from 0 to 7 in the TRANSFORM set.
     */
    private byte getSpriteTransform(int indexInFrameArray) {
        byte byteT = frames[indexInFrameArray];
        byteT = (byte) (0x07 & byteT);
        return byteT;
    }

    /**
     * Bit 7 of byte 0 is bit 8 of the index and byte 1 holds the low bits, so indexes run from 0
     * to 511; bytes 0x80, 0x05 give 261.
     */
    private short getSpriteIdx(byte[] currentFrame) {
        byte firstMixedByte = currentFrame[0];
        firstMixedByte = (byte) (((currentFrame[0]) >>> 7) & 0x01);
        short spriteIdx = toShort(new byte[]{
                firstMixedByte,
                currentFrame[1]
        }, 0);
        return spriteIdx;
    }

    /**
     * For ROT180, MIRROR_ROT180, ROT90 and MIRROR_ROT90 the top edge becomes -y - height. For
     * example, y 10 with height 8 gives -18, so the sprite covers -18 to -10 instead of 10 to 18.
     */
    private int computeYOffset(int transformation, int spriteHeight, int yInFrame, int h) {
        int result = yInFrame;
        switch (transformation) {
            case TRANSFORM_NONE:
            case TRANSFORM_MIRROR:
            case TRANSFORM_ROT270:
            case TRANSFORM_MIRROR_ROT270:
                break;
            case TRANSFORM_ROT180:
            case TRANSFORM_MIRROR_ROT180:
            case TRANSFORM_ROT90:
            case TRANSFORM_MIRROR_ROT90:
                result = -yInFrame - spriteHeight;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Same for x under MIRROR, ROT180, ROT270 and MIRROR_ROT90; other values leave x unchanged.
     */
    private int computeXOffset(int transformation, int spriteWidth, int xInFrame) {
        int result = xInFrame;
        switch (transformation) {
            case TRANSFORM_NONE:
            case TRANSFORM_ROT90:
            case TRANSFORM_MIRROR_ROT180:
            case TRANSFORM_MIRROR_ROT270:
                break;
            case TRANSFORM_MIRROR:
            case TRANSFORM_ROT180:
            case TRANSFORM_ROT270:
            case TRANSFORM_MIRROR_ROT90:
                result = -xInFrame - spriteWidth;
                break;
        }
        return result;
    }


    /**
     * Picks the drawing path by format: a negative value uses Image objects, any other value uses
     * the decoded cache.
     */
    public void drawSprite(Graphics g, int sprite, int x, int y, int transformation) {
        if (imageFormatVersion < 0)
            drawSpritePNG(g, sprite, x, y, transformation);
        else
            drawSpriteZIF(g, sprite, x, y, transformation);

        // Debug mode: outlines a 20 by 20 square touching the screen center, in the quadrant
        // picked by transformation, then draws the sprite again clipped to it. The clip is left
        // set on g.
        if (clipActivated) {
            g.setColor(0x000000FF);
            int clipOffsetX = AXIS_X + CLIP_X;
            int clipOffsetY = AXIS_Y + CLIP_Y;


            if (transformation == TRANSFORM_ROT90
                    || transformation == TRANSFORM_MIRROR) {
                clipOffsetX = AXIS_X - CLIP_W;
            } else if (transformation == TRANSFORM_ROT180
                    || transformation == TRANSFORM_MIRROR_ROT90) {
                clipOffsetX = AXIS_X - CLIP_W;
                clipOffsetY = AXIS_Y - CLIP_H;
            } else if (transformation == TRANSFORM_ROT270
                    || transformation == TRANSFORM_MIRROR_ROT180) {
                clipOffsetY = AXIS_Y - CLIP_H;
            }
            g.drawRect(clipOffsetX,
                    clipOffsetY,
                    CLIP_W,
                    CLIP_H);

            g.setClip(clipOffsetX,
                    clipOffsetY,
                    CLIP_W,
                    CLIP_H);

            if (imageFormatVersion < 0)
                drawSpritePNG(g, sprite, x, y, transformation);
            else
                drawSpriteZIF(g, sprite, x, y, (byte) transformation);

        }
    }

    /**
     * Draws sprites[currentPaletteIdx][sprite] with its top-left corner at x, y, and drawRegion
     * applies the transformation to the whole image. Exceptions are printed and the sprite is
     * skipped.
     */
    private void drawSpritePNG(Graphics g, int sprite, int x, int y, int transformation) {
        Image img = sprites[currentPaletteIdx][sprite];
        final int ANCHOR = Graphics.LEFT | Graphics.TOP;
        try {
            if (transformation != TRANSFORM_NONE) {
                g.drawRegion(img, 0, 0,
                        img.getWidth(),
                        img.getHeight(),
                        transformation,
                        x, y, ANCHOR);
            } else {
                g.drawImage(img, x, y, ANCHOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up this palette and sprite in the cache and decodes on a miss, or when the stored
     * transformed copy used another transformation, then draws the cached pixels.
     */
    public final void drawSpriteZIF(Graphics g, int sprite, int x, int y, int transformation) {

        // A sprite with no encoded bytes draws nothing.
        if (imageDataStartIndex[sprite] == imageDataStartIndex[sprite + 1])
            return;

        long initTime = System.currentTimeMillis();
        int bitsCount = 0;
        int elementId = sprite << 1;
        int width = spritesDimension[elementId];
        int height = spritesDimension[elementId + 1];

        int offSet = -1;
        int cacheTrans;

        // Slot index for the (palette, sprite) pair.
        int cacheIdx = numSprites * currentPaletteIdx + sprite;
        if (transformation == TRANSFORM_NONE) {
            offSet = spritePosInCache[cacheIdx];
            cacheTrans = TRANSFORM_NONE;
        } else {
            offSet = spriteFlipPosInCache[cacheIdx];
            cacheTrans = spriteTransInCache[cacheIdx];
        }

        // decode into the cache unless this sprite is already there with the same transformation
        if ((offSet == -1) || cacheTrans != transformation) {
            offSet = decode(sprite, width, height, transformation, offSet);
        }
        cacheUnfoldTime += System.currentTimeMillis() - initTime;

        initTime = System.currentTimeMillis();
        buff2Draw = cache;
        intermediateBufferTime += System.currentTimeMillis() - initTime;
        initTime = System.currentTimeMillis();

        // Quarter turns swap width and height, because decode wrote the rotated rows.
        if (transformation == TRANSFORM_MIRROR_ROT90 || transformation == TRANSFORM_MIRROR_ROT270
                || transformation == TRANSFORM_ROT270 || transformation == TRANSFORM_ROT90) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        drawRGBImage(g, buff2Draw, offSet, x, y, width, height);
        imagePaintTime += System.currentTimeMillis() - initTime;

    }

    /**
     * Expands the run-length bytes of a sprite into cache, already transformed, and returns where
     * they start. offset is an existing slot to overwrite, or -1 to place the sprite after
     * lastPositionBuffer. When the sprite does not fit within cacheSize, every slot is marked
     * empty and writing restarts at 0, so other sprites are decoded again on their next draw.
     */
    private int decode(int sprite, int width, int height, int transformation, int offset) {
        int bitsCount;
        int color;
        int index;
        int rep;


        if (offset != -1)
            bitsCount = offset;
        else {
            int scanLength = width;
            // Rounds up to a multiple of the output row length: lastPositionBuffer 50 with rows of
            // 16 gives ((49 / 16) + 1) * 16 = 64, while 0 stays 0.
            if ((transformation == TRANSFORM_MIRROR_ROT90) || (transformation == TRANSFORM_MIRROR_ROT270) ||
                    (transformation == TRANSFORM_ROT90) || (transformation == TRANSFORM_ROT270))
                scanLength = height;
            // start on a new scan line after the last used position
            bitsCount = (lastPositionBuffer == 0) ? lastPositionBuffer : (((lastPositionBuffer - 1) / scanLength) + 1) * scanLength;
        }
        if (cacheSize - (bitsCount + (width * height)) < 0) {
            init_SpritePosInCache_Array();
            bitsCount = 0;
        }

        // The slot is recorded before writing, so the next draw with the same transformation
        // reuses it.
        int cacheIdx = numSprites * currentPaletteIdx + sprite;
        if (transformation == TRANSFORM_NONE) {
            spritePosInCache[cacheIdx] = bitsCount;
        } else {
            spriteFlipPosInCache[cacheIdx] = bitsCount;
            spriteTransInCache[cacheIdx] = (byte) transformation;
        }

        final int offSet = bitsCount;

        // run-length data: low bits are the palette index, high bits the repetition count
        for (int i = imageDataStartIndex[sprite]; i < imageDataStartIndex[sprite + 1]; i++) {
            index = (indexMask) & imageData[i];
            rep = (((0xFF & imageData[i]) >>> numBitsIndex) + 1);
            // Only the first of each color's numRepetitions copies is read.
            color = palettes[(currentPaletteIdx * numRepetitions * paletteNumColors) + index * numRepetitions];

            for (int j = 0; j < rep; j++) {
                // bitsCount counts source pixels in row order, and computOffsetByTrans moves each
                // one to its place in the transformed rows.
                int targetPos = computOffsetByTrans(offSet, bitsCount, width, height, transformation);

                cache[targetPos] = color;
                bitsCount++;
            }
        }
        // lastPositionBuffer only grows; rewriting an existing slot leaves it unchanged unless
        // that slot ends beyond it.
        if (bitsCount > lastPositionBuffer)
            lastPositionBuffer = bitsCount;
        return offSet;
    }

    /**
     * Draws width by height pixels starting at offset, with rows width long and alpha processing
     * on. The alpha and scaling branches read buff2Draw, which drawSpriteZIF sets to the same
     * array as cache.
     */
    public void drawRGBImage(Graphics g, int[] cache, int offset, int x, int y, int width, int height) {

        if (alphaColor != 0) {
            // ANDing keeps only the bits set in alphaColor; 0x80FFFFFF turns an opaque alpha of
            // 0xFF into 0x80 and leaves the color. This branch ignores destW and destH.
            int[] temp = new int[width * height];
            for (int i = offset; i < (offset + temp.length); i++) {
                temp[i - offset] = buff2Draw[i] & alphaColor;
            }
            g.drawRGB(temp, 0, width, x, y, width, height, true);
            return;
        }

        if (destW != 0 && destH != 0) {
            // nearest-neighbour scaling to destW x destH, centered on the original position
            int[] destPixels = new int[destW * destH];
            // Each target pixel copies source pixel (destX * width / destW, destY * height /
            // destH), so doubling 10 pixels to 20 maps target 5 to source 2. Subtraction binds
            // before the shift, so the image moves left by (destW - width) >> 1, 5 in that case,
            // and likewise up, keeping it centered.
            int[] srcPixels = new int[width * height];
            System.arraycopy(buff2Draw, offset, srcPixels, 0, srcPixels.length);
            for (int destY = 0; destY < destH; destY++) {
                for (int destX = 0; destX < destW; destX++) {
                    int srcX = destX * width / destW;
                    int srcY = destY * height / destH;
                    destPixels[destX + destY * destW] = srcPixels[srcX + srcY * width];
                }
            }
            g.drawRGB(destPixels, 0, destW, x - (destW - width >> 1), y - (destH - height >> 1), destW, destH, true);
        } else {
            g.drawRGB(buff2Draw, offset, width, x, y, width, height, true);
        }
    }

    /**
     * Treats currPos - startPos as row y and column x of a w-wide image and returns its index in
     * the transformed image stored from startPos; quarter turns make the output rows h long. For
     * ROT90 with w 3 and h 2, source (0, 0) goes to column 1 of row 0, index startPos + 1.
     */
    private int computOffsetByTrans(int startPos, int currPos, int w, int h, int transformation) {
        if (transformation == TRANSFORM_NONE)
            return currPos;
        int offset = currPos - startPos;
        int x = offset % w;
        int y = offset / w;

        int destX = 0;
        int destY = 0;
        int scanLength = w;

        switch ((byte) transformation) {
            case TRANSFORM_ROT90:
                destX = h - y - 1;
                destY = x;
                scanLength = h;
                break;
            case TRANSFORM_ROT180:
                destX = w - x - 1;
                destY = h - y - 1;
                break;
            case TRANSFORM_ROT270:
                destX = y;
                destY = w - x - 1;
                scanLength = h;
                break;
            case TRANSFORM_MIRROR:
                destX = w - x - 1;
                destY = y;
                break;
            case TRANSFORM_MIRROR_ROT90:
                destX = h - y - 1;
                destY = w - x - 1;
                scanLength = h;
                break;
            case TRANSFORM_MIRROR_ROT180:
                destX = x;
                destY = h - y - 1;
                break;
            case TRANSFORM_MIRROR_ROT270:
                destX = y;
                destY = x;
                scanLength = h;
                break;
        }
        currPos = startPos + destY * scanLength + destX;

        return currPos;
    }

    /**
     * Reads the height of sprite n unsigned from index 2n + 1.
     */
    public final int getSpriteH(int sprite) {
        int shift = 1;

        return getUnsignedIntValueFromShortArray(spritesDimension, (sprite << shift) | 1);
    }

    private int getUnsignedIntValueFromShortArray(short[] array, int offset) {
        return (0xFFFF & array[offset]);
    }

    // expands a 4-bit-per-channel color (ARGB 4444) to ARGB 8888
    static final int toIntRGBA(byte[] data, int start) {
        // The high nibble of byte 0 is alpha and its low nibble red; byte 1 holds green, then
        // blue. Multiplying a nibble by 0x11 repeats it, so 0x8F, 0x0A gives 0x88FF00AA.
        return
                (data[start] & 0xF0) * 0x11 << 20 |
                        (data[start] & 0x0F) * 0x11 << 16 |
                        (data[start + 1] & 0xF0) * 0x11 << 4 |
                        (data[start + 1] & 0x0F) * 0x11
        ;
    }

    /**
     * Marks every cache slot empty and restarts placement at 0; cached pixels stay in the array
     * but are no longer found. The local count is the number of slots, not sprites.
     */
    public void init_SpritePosInCache_Array() {
        int numSprites = spritePosInCache.length;
        for (int i = 0; i < numSprites; i++) {
            spritePosInCache[i] = spriteFlipPosInCache[i] = -1;
            spriteTransInCache[i] = -1;
        }
        lastPositionBuffer = 0;
    }

    /**
     * Reads the first two bytes as a big-endian short; fewer than two bytes throws an
     * EOFException.
     */
    static short byteArrayToShort(byte[] byteArray) throws IOException {
        ByteArrayInputStream bos = new ByteArrayInputStream(byteArray);
        DataInputStream dos = new DataInputStream(bos);
        return dos.readShort();
    }

    /**
     * Turns the debug clip pass in drawSprite on or off.
     */
    public void setClipped(boolean value) {
        clipActivated = value;
    }

    /**
     * Writes color into length entries starting at dst_position. Lengths 1 to 16 are written
     * directly; longer ones are written as a 16-entry block followed by a recursive call for the
     * rest, so 37 becomes 16, 16 and 5.
     */
    public void arraycopy(int color, int[] dst, int dst_position, int length) {
        switch (length) {
            case 1:
                dst[dst_position] = color;
                break;
            case 2:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                break;
            case 3:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                break;
            case 4:
                dst[dst_position + 1] = color;
                dst[dst_position] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                break;
            case 5:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                break;
            case 6:
                dst[dst_position + 1] = color;
                dst[dst_position] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                break;
            case 7:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                break;
            case 8:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                break;
            case 9:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                break;
            case 10:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                break;
            case 11:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                break;
            case 12:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                dst[dst_position + 11] = color;
                break;
            case 13:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                dst[dst_position + 11] = color;
                dst[dst_position + 12] = color;
                break;
            case 14:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                dst[dst_position + 11] = color;
                dst[dst_position + 12] = color;
                dst[dst_position + 13] = color;
                break;
            case 15:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                dst[dst_position + 11] = color;
                dst[dst_position + 12] = color;
                dst[dst_position + 13] = color;
                dst[dst_position + 14] = color;
                break;
            case 16:
                dst[dst_position] = color;
                dst[dst_position + 1] = color;
                dst[dst_position + 2] = color;
                dst[dst_position + 3] = color;
                dst[dst_position + 4] = color;
                dst[dst_position + 5] = color;
                dst[dst_position + 6] = color;
                dst[dst_position + 7] = color;
                dst[dst_position + 8] = color;
                dst[dst_position + 9] = color;
                dst[dst_position + 10] = color;
                dst[dst_position + 11] = color;
                dst[dst_position + 12] = color;
                dst[dst_position + 13] = color;
                dst[dst_position + 14] = color;
                dst[dst_position + 15] = color;
                break;

            default:
                arraycopy(color, dst, dst_position, 16);
                arraycopy(color, dst, dst_position + 16, length - 16);
                break;
        }
    }

    /**
     * Clears the profiling counters; tArrayCopy is left as is.
     */
    public void resetTimers() {
        cacheUnfoldTime = 0;
        intermediateBufferTime = 0;
        imagePaintTime = 0;
        elapsedFrameTime = 0;
    }

    /**
     * Tests bit 0 of the reserved header byte. loadPlainProject reads collision boxes only when it
     * is set, so colBoxes stays null otherwise.
     */
    public boolean includeColBox() {
        if ((reserved & FLAG_INCLUDE_COL_BOX) != 0)
            return true;
        return false;
    }

    /**
     * Tests bit 1 of the same byte, which governs attBoxes in the same way.
     */
    public boolean includeAttBox() {
        if ((reserved & FLAG_INCLUDE_ATT_BOX) != 0)
            return true;
        return false;
    }


}
