/*
 * Runs fifteen timed minigames, numbered 0 to 14, that share one set of static position, range and
 * per-item array fields whose meaning changes with the level. setupLevel draws distinct random
 * picks among levels whose levelTiers entry is above 0. loadStage turns the next pick, or the
 * current level, into a level number and fills the shared fields with that level's start values.
 * Each frame, handleInput turns keys into flags, answers or direction codes, update advances
 * timers and motion, checkResult judges attempts, and paint draws and for some levels also moves
 * objects. When running ends, update waits 21 frames and calls finishRound, which clears the
 * fields and picks the next stage or screen by state.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All game state lives in fields, and one field can mean different things per level: states holds
 * per-item codes in most levels, group sizes in level 2 and the three slots of a swap in level 1,
 * while itemCount is a count, a tries counter or an answer.
 */
public class FarmScene {
    /**
     * Score of the current streak in state 1, set by finishRound from roundsWon and the level's
     * tier: tier 1 after 3 wins gives 10*3 + 2*5 = 40. A lost round while it is still 0 sends the
     * flow to state 53.
     */
    public static int challengeScore;
    /**
     * Set true when a streak reaches 20 wins in state 1 and false when a round is lost there.
     */
    public static boolean won;
    GameState canvas;
    /**
     * Level number 0 to 14 that indexes sheetNames, imageNames and levelTiers; loadStage sets it
     * from the next pick only when state is 0, otherwise the current value is played again.
     */
    static int level;
    /**
     * Sprites are static and created lazily by loadStage; finishRound sets them back to null, so
     * each round loads the sheets its own level needs.
     */
    static Widget mainSprite;
    static Widget secondSprite;
    static Widget thirdSprite;
    /**
     * Play mode read by loadStage and finishRound: 0 plays the drawn sequence of picks, 1 repeats
     * the current level as a streak counted in roundsWon, and 2 plays one round, then resets state
     * to 0 and sets GameState.nextState to 18.
     */
    static int state;
    static int posY;
    /**
     * Stage within the current level, such as waiting, moving, choosing or ending; each level uses
     * its own values and finishRound resets it to 0.
     */
    int phase;
    /**
     * Frame tick used by several levels as a cycle or delay counter; the wrap point differs, for
     * example above 60 in level 11 and above 22 in level 12.
     */
    int frameCounter;
    /**
     * Limit compared against elapsed in update, and paint shows timeLimit - elapsed as the
     * countdown. Level 3 uses it as a delay before jumping starts.
     */
    static int timeLimit;
    /**
     * Short frame counter shared by several uses: the 21-frame pause after running ends, per-level
     * result pauses and the level 11 catch flash. finishRound and several checkResult branches
     * reset it to 0.
     */
    int timer;
    int targetX;
    int targetY;
    /**
     * Copied from canvas.gameTime in loadStage; update derives elapsed as (nowTime - startTime) /
     * 1000 with integer division.
     */
    long startTime;
    long nowTime;
    /**
     * Level 1 only: true while the three chosen items are moving between home slots, false when a
     * new swap is about to be drawn.
     */
    boolean swapPending;
    static int posX;
    static Widget gameItemSprite;
    static Image gameImage;
    static Image fruitImage;
    static int difficulty;
    static int step;
    static int speedY;
    boolean success;
    /**
     * Level 11 only: extra y added to every caught item each frame; it grows by 3 per frame and is
     * reset to 0 whenever checkResult catches another item.
     */
    static int fallOffset;
    static int progress;
    static int hitRange;
    static int hitRangeY;
    /**
     * Level 4 only: four distinct indices 0 to 17 into fruitImage, read as a grid three cells wide
     * of 46-pixel squares.
     */
    static int frameOrder[];
    /**
     * Per-item coordinates and velocities, reallocated by loadStage for each level; level 1 uses
     * velocityX as the fixed home x of its four slots, and level 14 uses xs[0] and ys[0] for one
     * extra piece.
     */
    static int xs[];
    static int ys[];
    static int velocityX[];
    static int velocityY[];
    static int states[];
    /**
     * Position in levels of the next pick; loadStage in state 0 reads it and then adds 1, and
     * finishRound ends the run once it reaches slotCount.
     */
    int slotIndex = 0;
    /**
     * drawSprite calls per animation frame, minus one: with 2 a frame advances every third call.
     * Level 3 on hard sets 1, and finishRound puts it back to 2.
     */
    int frameDelay = 2;
    /**
     * Action flag set by handleInput on the main key; levels use it to start a drop, jump, throw,
     * swing or strike and clear it when that action ends.
     */
    static boolean active;
    int elapsed;
    /**
     * Per-level count or answer: number of items in levels 6, 8, 9 and 11, tries left in levels 7
     * and 12, the correct answer in levels 1, 2 and 4, jumps needed in level 3, and a display code
     * 0 to 3 in level 13.
     */
    static int itemCount;
    /**
     * Level 1 only: swaps still to run before the player chooses, 6 on easy and 8 on hard.
     */
    static int remaining;
    /**
     * One name per level, in level order.
     */
    static String levelNames[] = {"\u65e9\u9910", "\u9e21\u86cb\u54ea\u53bb\u4e86", "\u6570\u9752\u86d9", "\u8df3\u7ef3",
        "\u731c\u679c\u5b50", "\u9489\u9489\u5b50", "\u866b\u5b50\u6b7c\u706d\u6218", "\u6324\u8c46\u5b50",
        "\u6253\u5730\u9f20 ", "\u8d76\u8dd1", "\u63e1\u624b", "\u6253\u9ebb\u96c0", "\u5288\u67f4",
        "\u5c0f\u732b\u5feb\u7761\u89c9", "\u6eda\u7caa\u7403"};
    /**
     * Consecutive wins in state 1; it makes every fifth round hard and drives challengeScore, and
     * goes back to 0 after a loss or after 20 wins.
     */
    static int roundsWon = 0;
    /**
     * True while a round is being played; once false, update counts 21 frames before calling
     * finishRound, and paint shows the result image.
     */
    static boolean running;
    static Image imgTime;
    /**
     * Picks made by setupLevel, each an IndexItem whose index counts unlocked levels, not level
     * numbers.
     */
    Vector levels = new Vector();
    /**
     * Rounds in a state 0 run, copied from GameState.levelCount.
     */
    static int slotCount;
    /**
     * How many levelTiers entries are above 0; picks are drawn from 0 to this value minus 1.
     */
    static int validSlotCount;
    /**
     * Per-level tier, where 0 keeps a level out of setupLevel's picks. finishRound raises tiers 1
     * to 3 by one after a 20-win streak and uses the tier to scale challengeScore.
     */
    static int levelTiers[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Names passed to Widget.load, one per level and indexed by level number.
     */
    String sheetNames[] = {"breakfast","lookforegg","frog","skip","","drivenail","killinsect","beans","kickmouse","rush","shakehands","sparrow","firewood","cat","ball"};
    String imageNames[] = {"breakfast","lookforegg","frog","skip","","drivenail","killinsect","beans","kickmouse","rush","shakehands","sparrow","firewood","cat","ball"};

    /**
     * Keeps the GameState whose gameTime, direction, messages and menuIndex the other methods read
     * and write.
     */
    public FarmScene(GameState gameState)
    {
        canvas = gameState;
    }

    /**
     * Starts a run: chooses difficulty from hardMode, draws slotCount distinct picks among
     * unlocked levels, preloads the result and digit images and loads the first stage. It returns
     * early, with levels left empty and no stage loaded, when levelCount is below 1 or no level is
     * unlocked.
     */
    void setupLevel()
    {
        if (GameState.levelCount < 1)
            return;
        if (!GameState.hardMode)
            difficulty = 0;
        else
            difficulty = 1;
        levels = new Vector();
        slotCount = GameState.levelCount;
        if (slotCount == 0)
            return;
        validSlotCount = 0;
        // Count unlocked levels; a tier of 0 keeps a level out of the draw.
        for (int i = 0; i < levelTiers.length; i++)
            if (levelTiers[i] > 0)
                validSlotCount++;

        if (validSlotCount <= 0)
        {
            return;
        } else
        {
            // pick distinct random indices among the unlocked games
            do
            {
                // The loop ends only when slotCount distinct indices are held, so it relies on
                // slotCount being at most validSlotCount.
                if (levels.size() >= slotCount)
                    break;
                // The remainder takes the sign of nextInt, so abs keeps the range 0 to
                // validSlotCount - 1: with nextInt -7 and 5 unlocked levels, -7 % 5 is -2 and the
                // pick is 2.
                int index = Math.abs(GameState.random.nextInt() % validSlotCount);
                // A repeated index is printed and marked -1, so nothing is added and that pass
                // only uses up a random draw.
                for (int j = 0; j < levels.size(); j++)
                    if (index == ((IndexItem)levels.elementAt(j)).index)
                    {
                        System.out.println("\u91cd\u590d" + index);
                        index = -1;
                    }

                if (index > -1)
                {
                    IndexItem pick = new IndexItem();
                    pick.index = index;
                    levels.addElement(pick);
                }
            } while (true);
            // Each image is loaded only when still null; loadStage checks the result images again
            // at its end.
            if (ResultImages.lostImage == null)
                ResultImages.lostImage = GameState.loadImage("lost", 5, null);
            if (ResultImages.winnerImage == null)
                ResultImages.winnerImage = GameState.loadImage("winner", 5, null);
            if (GameState.digitImage == null)
                GameState.digitImage = GameState.loadImage("num1", 4, null);
            // Restart at the first pick, since loadStage reads levels at slotIndex when state is
            // 0.
            slotIndex = 0;
            loadStage();
            return;
        }
    }

    /**
     * Prepares one round: in state 0 maps the next pick to a level and sets difficulty from
     * hardMode, and in state 1 makes every fifth round hard. It then loads the level's sprites and
     * images where still null and fills the shared fields with that level's start values, and ends
     * by setting nextState to 46, running to true and startTime to the current game time, so
     * elapsed counts from here.
     */
    void loadStage()
    {
        if (state == 0)
        {
            // With tiers 0, 1, 0, 1 and pick 1, k becomes 0 at j = 1 and 1 at j = 3, so level
            // becomes 3.
            int i = ((IndexItem)levels.elementAt(slotIndex)).index;
            int k = -1;
            // map the i-th unlocked game to its level number
            for (int j = 0; j < levelTiers.length; j++)
            {
                if (levelTiers[j] > 0)
                    k++;
                if (k == i)
                {
                    level = j;
                    break;
                }
            }
            if (!GameState.hardMode)
                difficulty = 0;
            else
                difficulty = 1;
            // Advance after reading so finishRound can compare slotIndex with slotCount to see
            // whether picks remain.
            slotIndex++;
        } else
        if (state == 1)
        {
            // The round about to be played is roundsWon + 1, so rounds 5, 10, 15 and 20 are hard:
            // with roundsWon 4, 5 % 5 is 0 and difficulty becomes 1.
            difficulty = 0;
            if ((roundsWon + 1) % 5 == 0)
                difficulty = 1;
        }
        success = false;
        // finishRound does not clear imgTime, so after its first load it is kept across rounds.
        if (imgTime == null)
            imgTime = GameState.loadImage("time", 1, null);
        switch (level)
        {
            default:
                break;

            case 0:
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (secondSprite == null)
                {
                    secondSprite = new Widget(0);
                    secondSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (thirdSprite == null)
                {
                    thirdSprite = new Widget(0);
                    thirdSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                // Level 0: a piece released at targetX falls from posY 120 while posX swings in
                // paint; checkResult scores a hit when targetX is strictly within hitRange of
                // posX. Hard mode swings faster and narrows the range.
                speedY = 0;
                posX = 100;
                posY = 120;
                targetX = 110;
                targetY = 220;
                timeLimit = 7;
                if (difficulty == 0)
                {
                    step = 5;
                    hitRange = 30;
                } else
                {
                    step = 8;
                    hitRange = 20;
                }
                break;

            case 1:
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (secondSprite == null)
                {
                    secondSprite = new Widget(0);
                    secondSprite.load(sheetNames[level], imageNames[level], null);
                }
                phase = 0;
                // Level 1: four slots at x 20, 80, 140 and 200. itemCount, 0 to 3, is the slot
                // whose marker paint shows in phases 0 and 3, and update follows it through each
                // swap; step is the swap speed.
                speedY = 3;
                xs = new int[] {
                    20, 80, 140, 200
                };
                ys = new int[] {
                    140, 140, 140, 140
                };
                // velocityX holds the home x of each slot and level 1 only reads it; xs is reset
                // from it before each swap.
                velocityX = new int[] {
                    20, 80, 140, 200
                };
                progress = 0;
                posY = 140;
                targetY = 190;
                swapPending = false;
                itemCount = Math.abs(GameState.random.nextInt() % 4);
                states = new int[3];
                if (difficulty == 0)
                {
                    step = 10;
                    remaining = 6;
                } else
                {
                    step = 20;
                    remaining = 8;
                }
                break;

            case 2:
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (gameImage == null)
                    gameImage = GameState.loadImage("lotusleaf", 1, null);
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                xs = new int[] {
                    15, 30, 16, 15, 30, 16
                };
                ys = new int[] {
                    250, 220, 190, 250, 220, 190
                };
                // Level 2: 4 to 6 items fly past in up to three groups whose sizes go in states,
                // and the player must then enter itemCount. With itemCount 6 and states[0] 1, 5 is
                // over 3, so states[1] is 2 or 3 and states[2] takes the rest; with itemCount 4
                // and states[0] 2, states[1] is 2 and states[2] is 0.
                itemCount = Math.abs(GameState.random.nextInt() % 3) + 4;
                states = new int[3];
                states[0] = Math.abs(GameState.random.nextInt() % 2) + 1;
                if (itemCount - states[0] <= 3)
                {
                    states[1] = itemCount - states[0];
                    states[2] = 0;
                } else
                {
                    states[1] = Math.abs(GameState.random.nextInt() % 2) + 2;
                    states[2] = itemCount - states[0] - states[1];
                }
                progress = 0;
                // Each frame a flying item moves step right and speedY up, so the hard values
                // cover the same path in half the frames.
                if (difficulty == 0)
                {
                    step = 10;
                    speedY = 5;
                } else
                {
                    step = 20;
                    speedY = 10;
                }
                break;

            case 3:
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (secondSprite == null)
                {
                    secondSprite = new Widget(0);
                    secondSprite.load("nixitiao", "nixitiao", null);
                }
                if (thirdSprite == null)
                {
                    thirdSprite = new Widget(0);
                    thirdSprite.load("nanzhu", "nanzhu", null);
                }
                if (gameItemSprite == null)
                {
                    gameItemSprite = new Widget(0);
                    gameItemSprite.load("girl", "girl", null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                // Level 3: timeLimit is a countdown before jumping starts, posY 190 is the
                // standing height 10 below targetY, and itemCount is the number of jumps needed.
                // Hard mode also sets frameDelay to 1, so sprites step every second drawSprite
                // call instead of every third.
                timeLimit = 2;
                targetY = 180;
                posY = 190;
                speedY = 2;
                if (difficulty == 0)
                    itemCount = 5;
                else
                {
                    itemCount = 10;
                    frameDelay = 1;
                }
                break;

            case 4:
                if (gameImage == null)
                    gameImage = GameState.loadImage("xo", 1, null);
                if (fruitImage == null)
                    fruitImage = GameState.loadImage("fruit", 1, null);
                // Level 4: four distinct fruit cells are chosen; itemCount, 0 to 3, picks the one
                // that crosses the window in phase 0 and is the answer in phase 1. hitRange is the
                // window width and step the crossing speed.
                frameOrder = new int[4];
                Vector picks = new Vector();
                do
                {
                    if (picks.size() >= 4)
                        break;
                    // Same distinct-draw loop as in setupLevel, over 18 cells; a repeat only costs
                    // another draw.
                    int index = Math.abs(GameState.random.nextInt() % 18);
                    for (int i = 0; i < picks.size(); i++)
                        if (index == ((IndexItem)picks.elementAt(i)).index)
                            index = -1;

                    if (index > -1)
                    {
                        IndexItem pick = new IndexItem();
                        pick.index = index;
                        picks.addElement(pick);
                    }
                } while (true);
                for (int i = 0; i < picks.size(); i++)
                    frameOrder[i] = ((IndexItem)picks.elementAt(i)).index;

                itemCount = Math.abs(GameState.random.nextInt() % 4);
                posX = 10;
                phase = 0;
                if (difficulty == 0)
                {
                    timeLimit = 5;
                    step = 15;
                    hitRange = 100;
                } else
                {
                    timeLimit = 10;
                    step = 25;
                    hitRange = 60;
                }
                break;

            // In level 5, mainSprite swings across while waiting and falls once select is pressed.
            // The hit is judged on posX within hitRange of targetX.
            case 5:
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (secondSprite == null)
                {
                    secondSprite = new Widget(0);
                    secondSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                // speedY is the starting fall speed; once the piece is released, paint adds it to
                // posY and raises it by 5 each frame.
                speedY = 15;
                posX = 100;
                posY = 100;
                targetX = 110;
                targetY = 260;
                if (difficulty == 0)
                {
                    timeLimit = 10;
                    step = 8;
                    hitRange = 25;
                } else
                {
                    timeLimit = 5;
                    step = 12;
                    hitRange = 20;
                }
                break;

            case 6:
                if (gameItemSprite == null)
                {
                    gameItemSprite = new Widget(0);
                    gameItemSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (secondSprite == null)
                {
                    secondSprite = new Widget(0);
                    secondSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                // Level 6: items sweep along the row at targetY with the given speeds; a strike at
                // targetX stops every item strictly within hitRange. Hard mode has six faster
                // items.
                timeLimit = 10;
                if (difficulty == 0)
                {
                    itemCount = 3;
                    velocityX = new int[] {5, -6, 4};
                    xs = new int[] {120, 50, 200};
                    states = new int[] {0, 0, 0};
                } else
                {
                    itemCount = 6;
                    velocityX = new int[] {-10, 12, 8, -8, 11, -9};
                    xs = new int[] {130, 40, 200, 100, 70, 165};
                    states = new int[] {0, 0, 0, 0, 0, 0};
                }
                // posY 130 is the striker's resting height and speedY 10 its starting drop speed.
                speedY = 10;
                posY = 130;
                hitRange = 30;
                targetX = 110;
                targetY = 250;
                break;

            case 7:
                if (gameItemSprite == null)
                {
                    gameItemSprite = new Widget(0);
                    gameItemSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                // Level 7: three targets at xs with launch speeds in velocityY; posX sweeps in
                // paint and each press checks it against every target. itemCount is the five
                // tries, and hard mode sweeps faster.
                itemCount = 5;
                states = new int[3];
                targetX = 110;
                targetY = 200;
                xs = new int[] {
                    60, 110, 160
                };
                ys = new int[] {
                    160, 150, 158
                };
                velocityY = new int[] {
                    -20, -20, -20
                };
                posX = 100;
                hitRange = 25;
                timeLimit = 10;
                if (difficulty == 0)
                    step = 10;
                else
                    step = 15;
                break;

            case 8:
                if (gameItemSprite == null)
                {
                    gameItemSprite = new Widget(0);
                    gameItemSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (secondSprite == null)
                {
                    secondSprite = new Widget(0);
                    secondSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                // Level 8: four items at fixed positions, where state 0 is idle, 1 raised and 2
                // hit; all four must be hit before timeLimit.
                itemCount = 4;
                progress = 0;
                states = new int[] {
                    0, 0, 0, 0
                };
                xs = new int[] {
                    110, 115, 40, 190
                };
                ys = new int[] {
                    100, 250, 165, 165
                };
                targetX = 115;
                targetY = 150;
                if (difficulty == 0)
                    timeLimit = 20;
                else
                    timeLimit = 20;
                break;

            case 9:
                if (gameItemSprite == null)
                {
                    gameItemSprite = new Widget(0);
                    gameItemSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (secondSprite == null)
                {
                    secondSprite = new Widget(0);
                    secondSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                if (difficulty == 0)
                {
                    timeLimit = 15;
                    itemCount = 10;
                } else
                {
                    timeLimit = 15;
                    itemCount = 20;
                }
                // Level 9: itemCount items scattered at x 5 to 234 and y 5 to 214 must all be
                // pushed out of the area x 0 to 240, y 50 to 270; any placed above y 50 already
                // counts as out at the first check.
                posX = 115;
                posY = 150;
                hitRange = 60;
                hitRangeY = 70;
                step = 8;
                speedY = 10;
                xs = new int[itemCount];
                ys = new int[itemCount];
                states = new int[itemCount];
                for (int i = 0; i < itemCount; i++)
                {
                    xs[i] = Math.abs(GameState.random.nextInt() % 230) + 5;
                    ys[i] = Math.abs(GameState.random.nextInt() % 210) + 5;
                    states[i] = 0;
                }

                break;

            case 10:
                if (gameItemSprite == null)
                {
                    gameItemSprite = new Widget(0);
                    gameItemSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (secondSprite == null)
                {
                    secondSprite = new Widget(0);
                    secondSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                // Level 10: posX sweeps between about 50 and 200 in paint and one press judges it;
                // states[0] is 0 while waiting, 1 after a hit and 2 after a miss.
                posX = 60;
                targetX = 115;
                targetY = 230;
                hitRange = 40;
                states = new int[] {
                    0
                };
                if (difficulty == 0)
                {
                    timeLimit = 10;
                    step = 10;
                } else
                {
                    timeLimit = 5;
                    step = 15;
                }
                break;

            case 11:
                if (gameItemSprite == null)
                {
                    gameItemSprite = new Widget(0);
                    gameItemSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                if (difficulty == 0)
                {
                    step = 2;
                    speedY = 2;
                    timeLimit = 15;
                } else
                {
                    step = 4;
                    speedY = 4;
                    timeLimit = 15;
                }
                targetX = 115;
                targetY = 177;
                hitRange = 15;
                hitRangeY = 25;
                fallOffset = 0;
                // Level 11: three items, each starting with a random facing 0 or 1, roam a box and
                // must all be caught at targetX, targetY, which the player moves. step and speedY
                // are their horizontal and vertical speeds.
                itemCount = 3;
                states = new int[itemCount];
                xs = new int[itemCount];
                ys = new int[itemCount];
                velocityX = new int[itemCount];
                velocityY = new int[itemCount];
                for (int i = 0; i < itemCount; i++)
                {
                    states[i] = Math.abs(GameState.random.nextInt() % 2);
                    xs[i] = Math.abs(GameState.random.nextInt() % 230) + 5;
                    ys[i] = Math.abs(GameState.random.nextInt() % 210) + 5;
                }

                break;

            case 12:
                if (gameItemSprite == null)
                {
                    gameItemSprite = new Widget(0);
                    gameItemSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                speedY = 20;
                posX = 65;
                posY = 160;
                targetX = 70;
                targetY = 255;
                // Level 12: itemCount is two tries, states[0] is the gauge level below which bars
                // take colorA, and progress divides frameCounter, so with 1 on hard the gauge
                // climbs twice as fast as with 2 on easy.
                itemCount = 2;
                states = new int[] {
                    5, 3, 2
                };
                if (difficulty == 0)
                {
                    timeLimit = 10;
                    progress = 2;
                } else
                {
                    timeLimit = 5;
                    progress = 1;
                }
                break;

            case 13:
                if (gameItemSprite == null)
                {
                    gameItemSprite = new Widget(0);
                    gameItemSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (mainSprite == null)
                {
                    mainSprite = new Widget(0);
                    mainSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                // Level 13: itemCount is the display code, 0 closed and 1 open as set by update,
                // or 2 and 3 after a press; progress is the frame at which an open display closes.
                itemCount = 0;
                targetX = 115;
                targetY = 200;
                progress = 5;
                if (difficulty == 0)
                    timeLimit = 10;
                else
                    timeLimit = 5;
                break;

            // In level 14, posX starts at 20 to 210. targetX is 25 to 205 on easy and 20 to 210 on
            // hard, both inside the range update clamps posX to.
            case 14:
                if (gameItemSprite == null)
                {
                    gameItemSprite = new Widget(0);
                    gameItemSprite.load(sheetNames[level], imageNames[level], null);
                }
                if (GameState.digitImage == null)
                    GameState.digitImage = GameState.loadImage("num1", 4, null);
                itemCount = 0;
                posX = Math.abs(GameState.random.nextInt() % 191) + 20;
                posY = 50;
                xs = new int[1];
                ys = new int[1];
                speedY = 10;
                if (difficulty == 0)
                {
                    hitRange = 25;
                    hitRangeY = 40;
                    targetY = 310;
                    speedY = 5;
                    targetX = Math.abs(GameState.random.nextInt() % 181) + 25;
                } else
                {
                    hitRange = 20;
                    hitRangeY = 30;
                    targetY = 320;
                    speedY = 8;
                    targetX = Math.abs(GameState.random.nextInt() % 191) + 20;
                }
                break;
            }
        // Start the round: hand over to state 46, set running and zero the clock at the current
        // game time.
        GameState.nextState = 46;
        running = true;
        startTime = canvas.gameTime;
        if (ResultImages.lostImage == null)
            ResultImages.lostImage = GameState.loadImage("lost", 5, null);
        if (ResultImages.winnerImage == null)
            ResultImages.winnerImage = GameState.loadImage("winner", 5, null);
    }

    /**
     * Per-frame logic: refreshes elapsed, then either counts down to finishRound after a round has
     * ended or runs the current level's timers, motion and automatic checks. Levels 0, 5, 6, 7 and
     * 10 also move objects in paint, so update holds only part of their logic.
     */
    void update()
    {
        nowTime = canvas.gameTime;
        elapsed = (int)((nowTime - startTime) / 1000L);
        // After running turns false the result stays on screen for 21 frames: timer climbs from 0
        // to 20 and the next call runs finishRound.
        if (!running)
            if (timer < 20)
            {
                timer++;
            } else
            {
                finishRound();
                timer = 0;
            }
        else
            switch (level)
            {
            default:
                break;

            // Level 11: a timeout goes to phase 1 rather than stopping at once, so the 11-frame
            // end delay below still runs.
            case 11:
                if (elapsed > timeLimit && phase != 1)
                {
                    success = false;
                    phase = 1;
                }
                // Code 1 moves targetY up and 2 down, 3 moves targetX left and 4 right, 10 pixels
                // a frame, each only while targetY is above 90 or below 260 and targetX above 15
                // or below 215.
                if (canvas.direction == 1)
                {
                    if (targetY > 90)
                        targetY -= 10;
                } else
                if (canvas.direction == 2)
                {
                    if (targetY < 260)
                        targetY += 10;
                } else
                if (canvas.direction == 3)
                {
                    if (targetX > 15)
                        targetX -= 10;
                } else
                if (canvas.direction == 4 && targetX < 215)
                    targetX += 10;
                frameCounter++;
                if (frameCounter > 60)
                    frameCounter = 0;
                // The catch flash lasts four frames: active is cleared once timer passes 3.
                if (active)
                    if (timer < 3)
                        timer++;
                    else
                    {
                        active = false;
                        timer = 0;
                    }
                if (phase == 1)
                    if (timer < 10)
                        timer++;
                    else
                    {
                        running = false;
                        timer = 0;
                    }
                // frameCounter wraps after 60, so new headings are drawn at 0 and 30, twice every
                // 61 frames. nextInt() % 4 is -3 to 3; above 0 heads right with facing 1,
                // otherwise left with facing 0, and caught items in state 2 keep their code.
                if (frameCounter % 30 == 0)
                {
                    for (int i = 0; i < itemCount; i++)
                    {
                        velocityX[i] = GameState.random.nextInt() % 4;
                        velocityY[i] = GameState.random.nextInt() % 4;
                        if (velocityX[i] > 0)
                        {
                            velocityX[i] = step;
                            if (states[i] != 2)
                                states[i] = 1;
                        } else
                        {
                            velocityX[i] = 0 - step;
                            if (states[i] != 2)
                                states[i] = 0;
                        }
                        if (velocityY[i] > 0)
                            velocityY[i] = speedY;
                        else
                            velocityY[i] = 0 - speedY;
                    }

                }
                // Free items bounce inside x 10 to 215 and y 70 to 260, flipping the matching
                // speed and facing; caught items instead drop by the shared fallOffset.
                for (int i = 0; i < itemCount; i++)
                    if (states[i] != 2)
                    {
                        xs[i] += velocityX[i];
                        ys[i] += velocityY[i];
                        if (xs[i] < 10)
                        {
                            xs[i] = 10;
                            velocityX[i] = Math.abs(velocityX[i]);
                            if (states[i] != 2)
                                states[i] = 1;
                        }
                        if (xs[i] > 215)
                        {
                            xs[i] = 215;
                            velocityX[i] = 0 - Math.abs(velocityX[i]);
                            if (states[i] != 2)
                                states[i] = 0;
                        }
                        if (ys[i] < 70)
                        {
                            ys[i] = 70;
                            velocityY[i] = Math.abs(velocityY[i]);
                        }
                        if (ys[i] > 260)
                        {
                            ys[i] = 260;
                            velocityY[i] = 0 - Math.abs(velocityY[i]);
                        }
                    } else
                    {
                        ys[i] += fallOffset;
                        fallOffset += 3;
                    }

                break;

            // Level 5: the fall itself happens in paint; once released and below targetY - 100 the
            // piece is judged once, pinned at 160, and phase 1 shows the result for 16 frames.
            // From posY 100 with speedY 15 it passes 115, 135, 160 and 190, so the fourth falling
            // frame triggers the check.
            case 5:
                if (elapsed > timeLimit && phase != 1)
                {
                    success = false;
                    running = false;
                }
                if (active && posY > targetY - 100)
                {
                    checkResult();
                    phase = 1;
                    posY = targetY - 100;
                }
                if (phase == 1)
                    if (timer < 15)
                    {
                        timer++;
                    } else
                    {
                        timer = 0;
                        running = false;
                    }
                break;

            // Level 7: only the timeout is here; throws are judged in checkResult, and the sweep
            // and flying targets move in paint.
            case 7:
                if (elapsed > timeLimit)
                {
                    success = false;
                    running = false;
                }
                break;

            // Here codes 1 and 2 move posY by speedY and codes 3 and 4 move posX by step. The push
            // check runs every frame, not only when a key is pressed.
            case 9:
                if (elapsed > timeLimit)
                {
                    success = false;
                    running = false;
                }
                if (canvas.direction == 1)
                {
                    if (posY > 80)
                        posY -= speedY;
                } else
                if (canvas.direction == 2)
                {
                    if (posY < 260)
                        posY += speedY;
                } else
                if (canvas.direction == 3)
                {
                    if (posX > 20)
                        posX -= step;
                } else
                if (canvas.direction == 4 && posX < 210)
                    posX += step;
                checkResult();
                break;

            // Level 12: the gauge level is frameCounter / progress % 11, 0 to 10, and whenever it
            // is 0 the colour threshold states[0] is redrawn as 5 to 7. frameCounter stops while a
            // swing is active, which freezes the gauge.
            case 12:
                if (elapsed > timeLimit && phase != 1)
                {
                    success = false;
                    running = false;
                }
                if (frameCounter / progress % 11 == 0)
                    states[0] = Math.abs(GameState.random.nextInt() % 3) + 5;
                if (!active)
                    frameCounter++;
                if (frameCounter > 22)
                    frameCounter = 0;
                // A swing drops the piece with its speed growing by 10 a frame until it passes
                // targetY - 70. A hit stays there; a miss waits 16 frames, then returns to posY
                // 160 and reopens input.
                if (active)
                {
                    posY += speedY;
                    speedY += 10;
                    if (posY > targetY - 70)
                        if (success)
                        {
                            posY = targetY - 70;
                        } else
                        if (timer < 15)
                        {
                            timer++;
                            posY = targetY - 70;
                        } else
                        {
                            timer = 0;
                            frameCounter = 0;
                            posY = 160;
                            active = false;
                        }
                }
                // phase 1, set by checkResult after a hit or the last try, ends the round after 16
                // frames.
                if (phase == 1)
                    if (timer < 15)
                    {
                        timer++;
                    } else
                    {
                        timer = 0;
                        running = false;
                    }
                break;

            // Level 2: phase 0 moves the first group for 8 * (2 - difficulty) + 1 frames, 17 on
            // easy and 9 on hard; phases 1 and 2 move the next group until its first and last
            // items pass x 240, skipping phase 2 when states[2] is 0; phase 3 waits for the
            // answer.
            case 2:
                if (phase == 0)
                {
                    for (int i = 0; i < states[0]; i++)
                    {
                        xs[i] += step;
                        ys[i] -= speedY;
                    }

                    frameCounter++;
                    if (frameCounter > 8 * (2 - difficulty))
                    {
                        frameCounter = 0;
                        phase = 1;
                    }
                    break;
                }
                if (phase == 1)
                {
                    for (int i = states[0]; i < states[0] + states[1]; i++)
                    {
                        xs[i] += step;
                        ys[i] -= speedY;
                    }

                    if (xs[states[0]] > 240 && xs[states[0] + states[1] - 1] > 240)
                    {
                        phase = 2;
                        if (states[2] == 0)
                            phase = 3;
                    }
                    break;
                }
                if (phase == 2)
                {
                    for (int i = states[0] + states[1]; i < itemCount; i++)
                    {
                        xs[i] += step;
                        ys[i] -= speedY;
                    }

                    if (xs[states[0] + states[1]] > 240 && xs[itemCount - 1] > 240)
                        phase = 3;
                }
                break;

            // Level 3: nothing moves until elapsed passes timeLimit; then phase 1 lets handleInput
            // start jumps. A jump rises by speedY, turns back once above targetY - 3 and is
            // clamped at targetY + 10: from 190 with speedY 2 it climbs to 176, falls to 192 and
            // is set back to 190, 15 frames in all.
            case 3:
                if (elapsed > timeLimit && running)
                {
                    phase = 1;
                    if (active)
                    {
                        posY -= speedY;
                        if (posY < targetY - 3)
                            speedY = 0 - speedY;
                        if (posY > targetY + 10)
                        {
                            speedY = 0 - speedY;
                            posY = targetY + 10;
                            active = false;
                        }
                    }
                    // While the rope sprite is on frame 11, checkResult fails the round if the
                    // player is standing; the win needs itemCount jumps counted and the last one
                    // landed.
                    if (mainSprite.frame == 11)
                        checkResult();
                    if (progress >= itemCount && !active)
                    {
                        success = true;
                        running = false;
                    }
                }
                break;

            case 4:
                // Shifts bind looser than + and -, so this is posX > (240 + hitRange) / 2, the
                // right edge of the window: 170 for hitRange 100.
                if (posX > 240 + hitRange >> 1)
                    phase = 1;
                else
                    posX += step;
                break;

            // Level 1, phase 0: wait 11 frames, then lower all four items by speedY a frame from
            // 140 and clamp them at 190 before phase 1.
            case 1:
                if (phase == 0)
                    if (frameCounter < 10)
                    {
                        frameCounter++;
                    } else
                    if (posY < targetY)
                    {
                        posY += speedY;
                        for (int i = 0; i < ys.length; i++)
                            ys[i] = posY;

                    } else
                    {
                        posY = targetY;
                        phase = 1;
                        frameCounter = 0;
                    }
                if (phase == 1)
                {
                    if (!swapPending)
                    {
                        // Draw two different slots from 0 to 2, sort them with an add-and-subtract
                        // swap, and take the slot after the second, or 3 on a coin flip when that
                        // is 2. The possible triples are 0-1-2, 0-1-3, 0-2-3 and 1-2-3.
                        states[0] = Math.abs(GameState.random.nextInt() % 3);
                        states[1] = Math.abs(GameState.random.nextInt() % 3);
                        do
                        {
                            if (states[1] != states[0])
                                break;
                            states[1] = Math.abs(GameState.random.nextInt() % 3);
                        } while (true);
                        if (states[0] > states[1])
                        {
                            states[0] += states[1];
                            states[1] = states[0] - states[1];
                            states[0] = states[0] - states[1];
                        }
                        states[2] = states[1] + 1;
                        if (states[2] == 2 && Math.abs(GameState.random.nextInt() % 2) == 0)
                            states[2]++;
                        // The rotation sends slot states[0] to states[2], states[1] to states[0]
                        // and states[2] to states[1], so the marked slot follows: with triple
                        // 0-1-3 and itemCount 1, itemCount becomes 0. A marked slot outside the
                        // triple stays put.
                        if (states[0] == itemCount)
                            itemCount = states[2];
                        else
                        if (states[1] == itemCount)
                            itemCount = states[0];
                        else
                        if (states[2] == itemCount)
                            itemCount = states[1];
                        // Each rotation ends with the three moved items on one another's homes, so
                        // resetting xs to the homes keeps the same picture while the array index
                        // again means the slot.
                        for (int i = 0; i < velocityX.length; i++)
                            xs[i] = velocityX[i];

                        swapPending = true;
                    } else
                    if (states[0] != states[1])
                    {
                        // Each moved item steps by step toward its target home and snaps onto it
                        // when it would pass. ys changes by 5 a frame, one way before the midpoint
                        // of start and target and the other way after it, so the item moving right
                        // arcs up and the two moving left arc down.
                        if (xs[states[0]] < velocityX[states[2]])
                        {
                            if (xs[states[0]] < (velocityX[states[2]] + velocityX[states[0]]) / 2)
                                ys[states[0]] -= 5;
                            else
                                ys[states[0]] += 5;
                            xs[states[0]] += step;
                        } else
                        {
                            xs[states[0]] = velocityX[states[2]];
                        }
                        if (xs[states[1]] > velocityX[states[0]])
                        {
                            if (xs[states[1]] > (velocityX[states[1]] + velocityX[states[0]]) / 2)
                                ys[states[1]] += 5;
                            else
                                ys[states[1]] -= 5;
                            xs[states[1]] -= step;
                        } else
                        {
                            xs[states[1]] = velocityX[states[0]];
                        }
                        if (xs[states[2]] > velocityX[states[1]])
                        {
                            if (xs[states[2]] > (velocityX[states[2]] + velocityX[states[1]]) / 2)
                                ys[states[2]] += 5;
                            else
                                ys[states[2]] -= 5;
                            xs[states[2]] -= step;
                        } else
                        {
                            xs[states[2]] = velocityX[states[1]];
                        }
                        // When all three sit on their targets the swap is done: ys is levelled,
                        // one swap is used, and after the last one phase 2 hands input to the
                        // player.
                        if (xs[states[0]] == velocityX[states[2]] && xs[states[1]] == velocityX[states[0]] && xs[states[2]] == velocityX[states[1]])
                        {
                            ys[states[0]] = targetY;
                            ys[states[1]] = targetY;
                            ys[states[2]] = targetY;
                            swapPending = false;
                            remaining--;
                            if (remaining <= 0)
                                phase = 2;
                        }
                    }
                }
                // Phase 3, set by checkResult, raises all items by speedY until posY is at most
                // targetY - 50, 140, then ends the round.
                if (phase != 3)
                    break;
                if (posY > targetY - 50)
                {
                    posY -= speedY;
                    for (int i = 0; i < ys.length; i++)
                        ys[i] = posY;

                } else
                {
                    running = false;
                    frameCounter = 0;
                }
                break;

            // Level 0: the piece falls in paint with its speed growing by 2 and is judged once at
            // targetY - 10: from 120 at speed 0 it goes 120, 122, 126, 132, 140, 150, 162, 176,
            // 192 and 210, the tenth falling frame.
            case 0:
                if (elapsed > timeLimit)
                {
                    success = false;
                    running = false;
                }
                if (active && posY >= targetY - 10)
                    checkResult();
                break;

            case 14:
                // In phase 0 the piece falls speedY per frame. Direction 1 moves posX left and 2
                // moves it right, 5 px each within 20 to 210, and xs[0] is drawn 20 px to the
                // opposite side. A hit, or passing targetY, switches to phase 1.
                if (phase == 0)
                {
                    posY += speedY;
                    if (canvas.direction == 1)
                    {
                        posX -= 5;
                        if (posX < 20)
                            posX = 20;
                        xs[0] = posX + 20;
                    } else
                    if (canvas.direction == 2)
                    {
                        posX += 5;
                        if (posX > 210)
                            posX = 210;
                        xs[0] = posX - 20;
                    } else
                    {
                        xs[0] = posX;
                    }
                    ys[0] = posY - 30;
                    checkResult();
                    break;
                }
                // Phase 1 lasts 16 frames with a rising fall speed. On a hit, posX also slides 3
                // px per frame toward targetX until it is within 5.
                if (phase == 1)
                {
                    frameCounter++;
                    if (success)
                        if (posX > targetX + 5)
                            posX -= 3;
                        else
                        if (posX < targetX - 5)
                            posX += 3;
                    posY += speedY;
                    speedY++;
                    if (frameCounter > 15)
                    {
                        running = false;
                        frameCounter = 0;
                    }
                }
                break;

            // Level 6: code 2 moves the strike point right and 1 left, 10 pixels a frame within 30
            // to 210. Once active the striker falls with speed rising 3 a frame; at targetY - 10
            // checkResult judges the items and the speed flips to send it back up, and reaching y
            // 70 rearms it.
            case 6:
                if (elapsed > timeLimit)
                {
                    success = false;
                    running = false;
                }
                if (canvas.direction == 2)
                {
                    if (targetX < 210)
                        targetX += 10;
                } else
                if (canvas.direction == 1 && targetX > 30)
                    targetX -= 10;
                if (active)
                {
                    posY += speedY;
                    speedY += 3;
                    if (posY >= targetY - 10)
                    {
                        checkResult();
                        speedY = 0 - speedY;
                        break;
                    }
                    if (posY <= 70)
                    {
                        posY = 70;
                        active = false;
                        speedY = 1;
                    }
                }
                break;

            // Level 13: every 21 frames a closed display opens and progress is redrawn as 8 to 13
            // on easy or 3 to 8 on hard; the display closes when frameCounter reaches progress.
            // With a draw of 2 on easy, progress is 10 and the display is open for frames 0 to 9.
            // Codes 2 and 3 from a press are left alone.
            case 13:
                if (elapsed > timeLimit && phase != 1)
                {
                    success = false;
                    running = false;
                }
                frameCounter++;
                if (frameCounter > 20)
                {
                    frameCounter = 0;
                    if (itemCount == 0)
                        itemCount = 1;
                    progress = Math.abs(GameState.random.nextInt() % 6) + 5 * (1 - difficulty) + 3;
                }
                if (frameCounter == progress && itemCount == 1)
                    itemCount = 0;
                if (phase == 1)
                    if (timer < 15)
                    {
                        timer++;
                    } else
                    {
                        timer = 0;
                        running = false;
                    }
                break;

            // Level 8: after a press input is blocked for 11 frames, then progress returns to 0.
            // Otherwise frameCounter runs 1 to 59 and resets; on easy each 20-frame cycle picks an
            // unhit item at step 1, resets raised ones, and raises the pick at step 11 for 10
            // frames, while hard uses 10-frame cycles raising at step 6.
            case 8:
                if (elapsed > timeLimit)
                {
                    success = false;
                    running = false;
                }
                if (progress != 0)
                    if (timer < 10)
                    {
                        timer++;
                    } else
                    {
                        progress = 0;
                        timer = 0;
                    }
                else
                if (frameCounter < 59)
                {
                    frameCounter++;
                    if (difficulty == 0)
                    {
                        if (frameCounter % 20 < 9)
                        {
                            if (frameCounter % 20 == 1)
                                phase = Math.abs(GameState.random.nextInt() % 4);
                            // The reroll ends only while some item is not hit; all four hit ends
                            // the round in checkResult, and this level logic runs only while
                            // running is true.
                            for (; states[phase] == 2; phase = Math.abs(GameState.random.nextInt() % 4));
                        }
                        if (frameCounter % 20 == 11)
                        {
                            if (states[phase] != 2)
                                states[phase] = 1;
                        } else
                        if (frameCounter % 20 == 1)
                        {
                            for (int i = 0; i < itemCount; i++)
                                if (states[i] != 2)
                                    states[i] = 0;

                        }
                    } else
                    {
                        if (frameCounter % 10 < 5)
                        {
                            if (frameCounter % 10 == 1)
                                phase = Math.abs(GameState.random.nextInt() % 4);
                            for (; states[phase] == 2; phase = Math.abs(GameState.random.nextInt() % 4));
                        }
                        if (frameCounter % 10 == 6)
                        {
                            if (states[phase] != 2)
                                states[phase] = 1;
                        } else
                        if (frameCounter % 10 == 1)
                        {
                            for (int i = 0; i < itemCount; i++)
                                if (states[i] != 2)
                                    states[i] = 0;

                        }
                    }
                } else
                {
                    frameCounter = 0;
                }
                break;

            // Level 10: only the timeout is here; it marks states[0] as 2 so paint shows the miss
            // frame.
            case 10:
                if (elapsed > timeLimit)
                {
                    success = false;
                    states[0] = 2;
                    running = false;
                }
                break;
            }
    }

    /**
     * Turns key presses into per-level actions: setting active, moving an answer in progress, or
     * storing a direction code in canvas.direction for update. In state 1 the back key ends the
     * round at once through finishRound with success as it stands; nothing else is handled once
     * running is false.
     */
    void handleInput()
    {
        if (GameState.isBackPressed() && state == 1)
            finishRound();
        if (!running)
            return;
        switch (level)
        {
        default:
            break;

        case 0:
        case 5:
            if (GameState.isSelectPressed())
            {
                active = true;
                break;
            }
            break;

        // Level 1 takes input only in phase 2, after the last swap: up and down move the choice
        // through slots 0 to 3 with wrap-around, and select judges it.
        case 1:
            if (phase != 2)
                break;
            if (GameState.isSelectPressed())
            {
                active = true;
                checkResult();
                break;
            }
            if (GameState.isUpPressed())
            {
                progress--;
                if (progress < 0)
                    progress = 3;
                break;
            }
            if (GameState.isDownPressed())
            {
                progress++;
                if (progress > 3)
                    progress = 0;
            }
            break;

        // Level 2 takes input only in phase 3: right raises the count with no upper limit, left
        // lowers it to no less than 0, and select compares it with itemCount.
        case 2:
            if (phase != 3)
                break;
            if (GameState.isSelectPressed())
            {
                active = true;
                checkResult();
                break;
            }
            if (GameState.isRightPressed())
            {
                progress++;
                break;
            }
            if (GameState.isLeftPressed())
            {
                progress--;
                if (progress < 0)
                    progress = 0;
            }
            break;

        // A jump starts only in phase 1 and only after the previous one has landed, and each start
        // counts toward itemCount.
        case 3:
            if (phase == 1 && GameState.isSelectPressed() && !active)
            {
                active = true;
                progress++;
            }
            break;

        // Level 4 in phase 1: progress picks a cell of the 2 by 2 grid, 0 and 1 on the top row and
        // 2 and 3 below. Right and left both add or take 2, switching 0 with 2 and 1 with 3, and
        // up and down step by 1 with wrap-around.
        case 4:
            if (phase != 1)
                break;
            if (GameState.isSelectPressed())
            {
                active = true;
                checkResult();
                break;
            }
            if (GameState.isRightPressed())
            {
                if (progress > 1)
                    progress -= 2;
                else
                    progress += 2;
                break;
            }
            if (GameState.isLeftPressed())
            {
                if (progress > 1)
                    progress -= 2;
                else
                    progress += 2;
                break;
            }
            if (GameState.isDownPressed())
            {
                progress++;
                if (progress > 3)
                    progress = 0;
                break;
            }
            if (GameState.isUpPressed())
            {
                progress--;
                if (progress < 0)
                    progress = 3;
            }
            break;

        // Level 6: select starts a strike if none is running; down and up set codes 2 and 1, which
        // update turns into moving the strike point right and left.
        case 6:
            if (GameState.isSelectPressed())
            {
                if (!active)
                    active = true;
                break;
            }
            if (GameState.isDownPressed())
            {
                canvas.direction = 2;
                break;
            }
            if (GameState.isUpPressed())
                canvas.direction = 1;
            break;

        // Each throw spends a try before checkResult, so with 5 tries the checks see 4, 3, 2, 1
        // and 0 left; checkResult clears active, allowing the next press.
        case 7:
            if (GameState.isSelectPressed() && !active)
            {
                active = true;
                itemCount--;
                checkResult();
            }
            break;

        // Each arrow chooses one item, progress 1 to 4 for entries 0 to 3 of xs, and is judged at
        // once; a new choice waits until update sets progress back to 0.
        case 8:
            if (GameState.isRightPressed())
            {
                if (progress == 0)
                {
                    progress = 1;
                    checkResult();
                }
                break;
            }
            if (GameState.isLeftPressed())
            {
                if (progress == 0)
                {
                    progress = 2;
                    checkResult();
                }
                break;
            }
            if (GameState.isUpPressed())
            {
                if (progress == 0)
                {
                    progress = 3;
                    checkResult();
                }
                break;
            }
            if (GameState.isDownPressed() && progress == 0)
            {
                progress = 4;
                checkResult();
            }
            break;

        // Level 9 stores a direction code per arrow for update: right 1, left 2, up 3, down 4.
        case 9:
            if (GameState.isRightPressed())
                canvas.direction = 1;
            else
            if (GameState.isLeftPressed())
                canvas.direction = 2;
            else
            if (GameState.isUpPressed())
                canvas.direction = 3;
            else
            if (GameState.isDownPressed())
                canvas.direction = 4;
            break;

        // For levels 10 and 13 a single press decides the round; level 12 clears active after a
        // missed swing, allowing a second try.
        case 10:
        case 12:
        case 13:
            if (GameState.isSelectPressed() && !active)
            {
                active = true;
                checkResult();
            }
            break;

        // Level 11 stores movement codes as level 9 does, and select tries a catch when no catch
        // flash is showing.
        case 11:
            if (GameState.isRightPressed())
                canvas.direction = 1;
            else
            if (GameState.isLeftPressed())
                canvas.direction = 2;
            else
            if (GameState.isUpPressed())
                canvas.direction = 3;
            else
            if (GameState.isDownPressed())
                canvas.direction = 4;
            else
            if (GameState.isSelectPressed() && !active)
            {
                active = true;
                checkResult();
            }
            break;

        case 14:
            // Up gives code 1 and down code 2, which update uses to move posX left and right.
            if (GameState.isUpPressed())
                canvas.direction = 1;
            else
            if (GameState.isDownPressed())
                canvas.direction = 2;
            break;
        }
    }

    /**
     * Judges the current attempt for the level and sets success. Some levels end the round here by
     * setting running false, others set phase and let update finish after a delay, and several
     * leave the round going when nothing is decided.
     */
    void checkResult()
    {
        switch (level)
        {
        case 12:
            // A hit needs gauge level 10: with progress 2, frameCounter 20 or 21 gives 10 and
            // succeeds, while 22 gives 11 % 11 = 0 and misses. Each swing spends a try, and a hit
            // or the last try moves to phase 1.
            if (frameCounter / progress % 11 > 9)
                success = true;
            else
                success = false;
            itemCount--;
            timer = 0;
            if (success || itemCount <= 0)
                phase = 1;
            break;

        case 10:
            // The bounds are open: with targetX 115 and hitRange 40, posX must be 116 to 154.
            if (posX > targetX && posX < targetX + hitRange)
            {
                states[0] = 1;
                success = true;
            } else
            {
                states[0] = 2;
                success = false;
            }
            timer = 0;
            running = false;
            break;

        case 0:
            // The bounds are strict: with posX 100 and hitRange 30, targetX must be 71 to 129.
            if (targetX > posX - hitRange && targetX < posX + hitRange)
                success = true;
            else
                success = false;
            running = false;
            break;

        // progress 1 to 4 selects item progress - 1; only a raised item becomes hit, so pressing
        // on an idle one just fails that press. The round is won when all itemCount items are hit.
        case 8:
            int allHit = 1;
            if (states[progress - 1] == 1)
                states[progress - 1] = 2;
            for (int i = 0; i < itemCount; i++)
                if (states[i] != 2)
                    allHit = 0;

            if (allHit != 0)
            {
                success = true;
                timer = 0;
                running = false;
            } else
            {
                success = false;
            }
            break;

        // The standing height is 190 and the top of a jump 176, so posY above targetY + 9 means
        // standing; the rope on frame 11 then fails the round.
        case 3:
            if (mainSprite.frame == 11 && posY > targetY + 9)
            {
                success = false;
                running = false;
            }
            break;

        // Open bounds: with targetX 110 and hitRange 25, posX must be 86 to 134. update then runs
        // phase 1 and ends the round.
        case 5:
            if (posX < targetX + hitRange && posX > targetX - hitRange)
                success = true;
            else
                success = false;
            break;

        // Each item strictly within hitRange of targetX becomes stopped, and stopped items stay
        // stopped; with targetX 110 and hitRange 30 that is x 81 to 139. The round is won when no
        // item is left at 0.
        case 6:
            int allStopped = 1;
            for (int i = 0; i < itemCount; i++)
            {
                if (xs[i] < targetX + hitRange && xs[i] > targetX - hitRange)
                    states[i] = 1;
                if (states[i] == 0)
                    allStopped = 0;
            }

            if (allStopped != 0)
            {
                success = true;
                running = false;
            } else
            {
                success = false;
            }
            break;

        case 11:
            int allCaught = 1;
            for (int i = 0; i < itemCount; i++)
            {
                // The catch box is an x gap under 25 and y strictly between targetY - 35 and
                // targetY + 15: with targetY 177, y 143 to 191. Each catch restarts fallOffset,
                // and catching all three moves to phase 1 for update's end delay.
                if (Math.abs(xs[i] - targetX) < 25 && ys[i] < targetY + 15 && ys[i] > targetY - 35)
                {
                    states[i] = 2;
                    fallOffset = 0;
                }
                if (states[i] != 2)
                    allCaught = 0;
            }

            if (allCaught != 0)
            {
                phase = 1;
                success = true;
                timer = 0;
            } else
            {
                success = false;
            }
            break;

        // Any standing target strictly within hitRange of posX is knocked down; with tries left
        // the round ends only once all three are down, and with none left it ends either way.
        case 7:
            int allKnocked = 1;
            for (int i = 0; i < 3; i++)
            {
                if (posX < xs[i] + hitRange && posX > xs[i] - hitRange && states[i] == 0)
                    states[i] = 1;
                if (states[i] == 0)
                    allKnocked = 0;
            }

            if (itemCount > 0)
            {
                if (allKnocked != 0)
                {
                    success = true;
                    running = false;
                } else
                {
                    success = false;
                }
            } else
            if (itemCount == 0)
            {
                if (allKnocked != 0)
                {
                    success = true;
                    running = false;
                } else
                {
                    success = false;
                    running = false;
                }
            } else
            {
                success = false;
                running = false;
            }
            active = false;
            break;

        // Both compare the chosen value in progress with itemCount and end the round.
        case 4:
        case 2:
            if (progress == itemCount)
                success = true;
            else
                success = false;
            running = false;
            break;

        case 14:
            // A hit needs posX within hitRange of targetX once posY is within hitRangeY of
            // targetY. Passing targetY without one is a miss. Between those, nothing is decided.
            if (posX > targetX - hitRange && posX < targetX + hitRange && posY > targetY - hitRangeY)
            {
                success = true;
                timer = 0;
                phase = 1;
            } else
            if (posY > targetY)
            {
                success = false;
                timer = 0;
                phase = 1;
            }
            break;

        // Stores the result and sets phase 3 so update lifts the items before the round ends.
        case 1:
            if (progress == itemCount)
                success = true;
            else
                success = false;
            phase = 3;
            break;

        // A press while open gives code 2 and success, while closed code 3 and failure; update
        // does not change codes 2 and 3, and phase 1 ends the round after 16 frames.
        case 13:
            if (itemCount == 1)
            {
                itemCount = 2;
                success = true;
            } else
            if (itemCount == 0)
            {
                itemCount = 3;
                success = false;
            }
            timer = 0;
            phase = 1;
            break;

        case 9:
            int allOut = 1;
            // Only items inside x 0 to 240 and y 50 to 270 are pushed; the rest count as out
            // (state 5). An item within range is pushed away from the player on each axis, and the
            // last matching test sets its code. An item level with posX or posY gets no push on
            // that axis. The round is won when every item is out.
            for (int i = 0; i < itemCount; i++)
                if (xs[i] <= 240 && xs[i] >= 0 && ys[i] <= 270 && ys[i] >= 50)
                {
                    if (Math.abs(xs[i] - posX) < hitRange && Math.abs(ys[i] - posY) < hitRangeY)
                    {
                        if (xs[i] > posX - hitRange && xs[i] < posX)
                        {
                            states[i] = 3;
                            xs[i] -= step;
                        }
                        if (xs[i] < posX + hitRange && xs[i] > posX)
                        {
                            states[i] = 4;
                            xs[i] += step;
                        }
                        if (ys[i] < posY + hitRangeY && ys[i] > posY)
                        {
                            states[i] = 2;
                            ys[i] += speedY;
                        }
                        if (ys[i] > posY - hitRangeY && ys[i] < posY)
                        {
                            states[i] = 1;
                            ys[i] -= speedY;
                        }
                    } else
                    {
                        states[i] = 0;
                    }
                } else
                {
                    states[i] = 5;
                }

            for (int i = 0; i < itemCount; i++)
                if (states[i] != 5)
                    allOut = 0;

            if (allOut != 0)
            {
                success = true;
                timer = 0;
                running = false;
            } else
            {
                success = false;
            }
            break;
        }
    }

    /**
     * Draws the current level and, for levels 0, 5, 6, 7 and 10, also advances their motion, so
     * those speeds are per painted frame. Other levels get black bands above y 50 and below 270
     * around the play area, while level 14 fills the whole screen. When running is false the win
     * or lose image is drawn last.
     */
    void paint(Graphics g)
    {
        if (level != 14)
        {
            g.setClip(0, 0, 240, 320);
            g.setColor(0);
            g.fillRect(0, 0, 240, 50);
            g.fillRect(0, 270, 240, 50);
            GameState.fillArea(g, 0, 50, 240, 220);
            // Levels 1, 2 and 4 show no countdown, level 3 draws its own in phase 0, and levels 6
            // and 9 draw theirs after their items so the bands cover anything drawn there.
            if (level != 1 && level != 2 && level != 3 && level != 4 && level != 6 && level != 9)
            {
                Painter.drawImage(g, imgTime, 70, 10, 0);
                GameState.drawNumber(g, GameState.digitImage, timeLimit - elapsed, 70 + imgTime.getWidth(), 13, 6);
            }
        }
        switch (level)
        {
        // Level 13: the display frame follows itemCount, with an extra overlay for the press
        // results 2 and 3.
        case 13:
            if (itemCount == 0)
            {
                drawSprite(g, gameItemSprite, (byte)0, targetX, targetY, true);
                break;
            }
            if (itemCount == 1)
            {
                drawSprite(g, gameItemSprite, (byte)1, targetX, targetY, true);
                break;
            }
            if (itemCount == 2)
            {
                drawSprite(g, gameItemSprite, (byte)2, targetX, targetY, true);
                drawSprite(g, mainSprite, (byte)4, targetX, targetY, true);
                break;
            }
            if (itemCount == 3)
            {
                drawSprite(g, gameItemSprite, (byte)0, targetX, targetY, true);
                drawSprite(g, mainSprite, (byte)3, targetX + 10, targetY - 20, true);
            }
            break;

        case 14:
            GameState.fillArea(g, 0, 0, 240, 320);
            if (difficulty == 0)
                drawSprite(g, gameItemSprite, (byte)0, targetX, targetY, true);
            else
                drawSprite(g, gameItemSprite, (byte)1, targetX, targetY, true);
            // The extra piece at xs[0], ys[0] uses a frame chosen by direction code 0, 1 or 2.
            if (canvas.direction == 0)
            {
                drawSprite(g, gameItemSprite, (byte)4, xs[0], ys[0], true);
                drawSprite(g, gameItemSprite, (byte)2, posX, posY, true);
                break;
            }
            if (canvas.direction == 1)
            {
                drawSprite(g, gameItemSprite, (byte)5, xs[0], ys[0], true);
                drawSprite(g, gameItemSprite, (byte)2, posX, posY, true);
                break;
            }
            if (canvas.direction == 2)
            {
                drawSprite(g, gameItemSprite, (byte)3, xs[0], ys[0], true);
                drawSprite(g, gameItemSprite, (byte)2, posX, posY, true);
            }
            break;

        // Items draw by state: 0 and 1 are the two facings and 2 is caught; the catcher shows its
        // active frame during the catch flash.
        case 11:
            for (int i = 0; i < itemCount; i++)
                if (states[i] == 0)
                    drawSprite(g, gameItemSprite, (byte)2, xs[i], ys[i], true);
                else
                if (states[i] == 1)
                    drawSprite(g, gameItemSprite, (byte)3, xs[i], ys[i], true);
                else
                if (states[i] == 2)
                    drawSprite(g, gameItemSprite, (byte)4, xs[i], ys[i], true);

            if (!active)
            {
                drawSprite(g, mainSprite, (byte)0, targetX, targetY, true);
            } else
            {
                drawSprite(g, mainSprite, (byte)1, targetX, targetY, true);
            }
            break;

        // States 1 to 4 show the push direction, 0 an idle item, and 5, out of the area, nothing.
        case 9:
            for (int i = 0; i < itemCount; i++)
                if (states[i] == 1)
                    drawSprite(g, mainSprite, (byte)5, xs[i], ys[i], true);
                else
                if (states[i] == 2)
                    drawSprite(g, mainSprite, (byte)3, xs[i], ys[i], true);
                else
                if (states[i] == 3)
                    drawSprite(g, mainSprite, (byte)4, xs[i], ys[i], true);
                else
                if (states[i] == 4)
                {
                    drawSprite(g, mainSprite, (byte)6, xs[i], ys[i], true);
                } else
                {
                    if (states[i] != 5)
                        drawSprite(g, gameItemSprite, (byte)2, xs[i], ys[i], true);
                }

            if (canvas.direction == 0)
            {
                drawSprite(g, mainSprite, (byte)0, posX, posY, true);
            } else
            {
                drawSprite(g, secondSprite, (byte)1, posX, posY, true);
            }
            // Redraw the bands and countdown over the items, which may sit outside 50 to 270 after
            // being pushed.
            g.setClip(0, 0, 240, 320);
            g.setColor(0);
            g.fillRect(0, 0, 240, 50);
            g.fillRect(0, 270, 240, 50);
            Painter.drawImage(g, imgTime, 70, 10, 0);
            GameState.drawNumber(g, GameState.digitImage, timeLimit - elapsed, 70 + imgTime.getWidth(), 13, 6);
            break;

        case 2:
            // Shifts bind looser than minus, so x is (240 - width) / 2, and y puts the image's
            // bottom at 270. Only the group for the current phase is drawn; phase 3 shows the
            // prompt and the count entered so far.
            Painter.drawImage(g, gameImage, 240 - gameImage.getWidth() >> 1, 320 - gameImage.getHeight() - 50, 0);
            if (phase == 0)
            {
                for (int i = 0; i < states[0]; i++)
                    drawSprite(g, mainSprite, (byte)0, xs[i], ys[i], true);

                break;
            }
            if (phase == 1)
            {
                for (int i = states[0]; i < states[0] + states[1]; i++)
                    drawSprite(g, mainSprite, (byte)0, xs[i], ys[i], true);

                break;
            }
            if (phase == 2)
            {
                for (int i = states[0] + states[1]; i < states[0] + states[1] + states[2]; i++)
                    drawSprite(g, mainSprite, (byte)0, xs[i], ys[i], true);

                break;
            } else
            {
                g.setClip(0, 0, 240, 320);
                Painter.drawText(g, "\u6309\u4e0a\u4e0b\u952e\u9009\u62e9\u9752\u86d9\u6570\u91cf", (240 - GameState.font.stringWidth("\u6309\u4e0a\u4e0b\u952e\u9009\u62e9\u9752\u86d9\u6570\u91cf")) / 2, 5, 0xffff00, 0);
                GameState.drawNumber(g, GameState.digitImage, progress, 100, 30, 6);
                break;
            }

        // states[0] picks the waiting, hit or miss frame, and the moving piece is drawn 8 pixels
        // lower after a hit. While running, posX bounces, reversing once above 200 or below 50.
        case 10:
            if (states[0] == 0)
                drawSprite(g, gameItemSprite, (byte)0, targetX, targetY, true);
            else
            if (states[0] == 1)
                drawSprite(g, mainSprite, (byte)1, targetX, targetY, true);
            else
                drawSprite(g, secondSprite, (byte)2, targetX, targetY, true);
            drawSprite(g, gameItemSprite, (byte)5, targetX + 20, targetY, true);
            if (!success)
                drawSprite(g, gameItemSprite, (byte)3, posX, targetY - 15, true);
            else
                drawSprite(g, gameItemSprite, (byte)3, posX, targetY - 7, true);
            drawSprite(g, gameItemSprite, (byte)4, targetX + 20, targetY, true);
            if (running)
            {
                if (posX > 200 || posX < 50)
                    step = 0 - step;
                posX += step;
            }
            break;

        case 12:
            g.setClip(0, 0, 240, 320);
            g.setColor(0xffffff);
            g.drawRect(190, 60, 30, 203);
            // power gauge, two bars per level
            for (int i = 0; i < frameCounter / progress % 11; i++)
            {
                // Level i sits at y 253 - 20i and 243 - 20i, so level 0 is at 253 and 243; bars
                // below states[0] use colorA, up to 8 colorB, and 9 or 10 colorC.
                if (i < states[0])
                    g.setColor(GameState.colorA);
                else
                if (i < 9)
                    g.setColor(GameState.colorB);
                else
                    g.setColor(GameState.colorC);
                g.fillRect(192, 253 - i * 2 * 10, 27, 8);
                g.fillRect(192, 253 - (i * 2 + 1) * 10, 27, 8);
            }

            if (!success)
                drawSprite(g, mainSprite, (byte)2, targetX, targetY, true);
            else
                drawSprite(g, mainSprite, (byte)3, targetX, targetY, true);
            if (!active)
            {
                drawSprite(g, gameItemSprite, (byte)0, posX + 30, posY, true);
            } else
            {
                drawSprite(g, mainSprite, (byte)1, posX, posY, true);
            }
            break;

        case 7:
            drawSprite(g, gameItemSprite, (byte)5, posX, targetY, true);
            drawSprite(g, gameItemSprite, (byte)0, targetX, targetY, true);
            // A knocked target shows its frame and flies from its start with velocityY -20 growing
            // by 3 a frame, rising then falling, until y passes 340.
            for (int i = 0; i < 3; i++)
                if (states[i] == 1)
                {
                    drawSprite(g, gameItemSprite, (byte)(i + 1), targetX, targetY, true);
                    if (ys[i] < 340)
                    {
                        drawSprite(g, gameItemSprite, (byte)6, xs[i], ys[i], true);
                        ys[i] += velocityY[i];
                        velocityY[i] += 3;
                    }
                }

            drawSprite(g, gameItemSprite, (byte)4, posX, targetY, true);
            // posX sweeps only between throws, reversing above 200 or below 25.
            if (running && !active)
            {
                if (posX > 200 || posX < 25)
                    step = 0 - step;
                posX += step;
            }
            break;

        case 8:
            for (int i = 0; i < itemCount; i++)
                if (states[i] == 0)
                    drawSprite(g, gameItemSprite, (byte)0, xs[i], ys[i], true);
                else
                if (states[i] == 1)
                    drawSprite(g, mainSprite, (byte)1, xs[i], ys[i], true);
                else
                if (states[i] == 2)
                    drawSprite(g, mainSprite, (byte)2, xs[i], ys[i], true);

            // With no pending choice the cursor is drawn at targetX, targetY; after a press the
            // marker goes above item progress - 1.
            if (progress == 0)
            {
                drawSprite(g, secondSprite, (byte)3, targetX, targetY, true);
                break;
            }
            if (progress < 5)
                drawSprite(g, mainSprite, (byte)4, xs[progress - 1] + 5, ys[progress - 1] - 35, true);
            break;

        case 6:
            if (!active)
                drawSprite(g, mainSprite, (byte)5, targetX, targetY, true);
            else
                drawSprite(g, mainSprite, (byte)6, targetX, targetY, true);
            for (int i = 0; i < itemCount; i++)
            {
                if (states[i] == 1)
                {
                    drawSprite(g, gameItemSprite, (byte)4, xs[i], targetY, true);
                } else
                {
                    // An unstopped item's frame shows which side of the hit range it is on; items
                    // turn back beyond 230 or 10, and only unstopped ones move, so a stopped item
                    // stays where the strike caught it.
                    if (xs[i] > targetX + hitRange)
                        drawSprite(g, mainSprite, (byte)2, xs[i], targetY, true);
                     else
                    if (xs[i] < targetX - hitRange)
                        drawSprite(g, mainSprite, (byte)3, xs[i], targetY, true);
                     else
                        drawSprite(g, mainSprite, (byte)1, xs[i], targetY, true);
                }
                if (xs[i] > 230 || xs[i] < 10)
                    velocityX[i] = 0 - velocityX[i];
                if (states[i] == 0)
                    xs[i] += velocityX[i];
            }

            drawSprite(g, mainSprite, (byte)0, targetX, posY, true);
            g.setClip(0, 0, 240, 320);
            g.setColor(0);
            g.fillRect(0, 0, 240, 50);
            Painter.drawImage(g, imgTime, 70, 10, 0);
            GameState.drawNumber(g, GameState.digitImage, timeLimit - elapsed, 70 + imgTime.getWidth(), 13, 6);
            break;

        case 5:
            // Before release the piece swings, reversing above 200 or below 25; after release it
            // keeps swinging while it falls in phase 0, with its fall speed growing by 5 a frame.
            // After the round the hit or miss frames are shown.
            if (!active)
            {
                drawSprite(g, mainSprite, (byte)0, posX, posY, true);
                drawSprite(g, secondSprite, (byte)4, targetX, targetY, true);
                if (posX > 200 || posX < 25)
                    step = 0 - step;
                posX += step;
                break;
            }
            if (!running)
            {
                if (success)
                {
                    if (timer < 10)
                        drawSprite(g, mainSprite, (byte)5, targetX, targetY, true);
                    else
                        drawSprite(g, mainSprite, (byte)2, targetX, targetY - 70, true);
                } else
                {
                    drawSprite(g, secondSprite, (byte)3, targetX, targetY - 70, true);
                }
                break;
            }
            if (phase == 0)
            {
                drawSprite(g, mainSprite, (byte)0, posX, posY, true);
                posY += speedY;
                speedY += 5;
                if (posX > 200 || posX < 25)
                    step = 0 - step;
                posX += step;
            } else
            if (success)
                drawSprite(g, mainSprite, (byte)1, posX, targetY - 95, true);
            else
                drawSprite(g, mainSprite, (byte)1, posX, targetY - 40, true);
            drawSprite(g, secondSprite, (byte)4, targetX, targetY, true);
            break;

        case 3:
            drawSprite(g, gameItemSprite, (byte)3, 26, targetY - 5, true);
            drawSprite(g, thirdSprite, (byte)2, 210, targetY - 5, true);
            if (phase == 0)
            {
                GameState.drawNumber(g, GameState.digitImage, timeLimit - elapsed, 120, 0, 6);
                mainSprite.draw(g, (byte)0, 120, targetY);
                drawSprite(g, secondSprite, (byte)0, 120, posY, true);
            } else
            {
                GameState.drawNumber(g, GameState.digitImage, progress, 120, 35, 6);
                // Draw order flips at rope frame 6 so the rope passes in front of or behind the
                // jumper.
                if (mainSprite.frame < 6)
                {
                    drawSprite(g, mainSprite, (byte)0, 120, targetY, true);
                    drawSprite(g, secondSprite, (byte)0, 120, posY, true);
                } else
                {
                    drawSprite(g, secondSprite, (byte)0, 120, posY, true);
                    drawSprite(g, mainSprite, (byte)0, 120, targetY, true);
                }
            }
            break;

        case 4:
            if (phase == 0)
            {
                g.setClip(0, 0, 240, 320);
                g.setColor(0);
                g.fillRect(0, 50, 240, 220);
                g.setColor(0xffffff);
                // Phase 0: the white column of width hitRange centred on x 120 is the window; the
                // cell frameOrder[itemCount] is drawn at posX, then black bands on both sides hide
                // it outside the window. With hitRange 100 the window spans x 70 to 170.
                g.fillRect(240 - hitRange >> 1, 0, hitRange, 320);
                Painter.drawRegion(g, fruitImage, frameOrder[itemCount] % 3 * 46, frameOrder[itemCount] / 3 * 46, 46, 46, 0, posX, 150);
                g.setColor(0);
                g.fillRect(0, 0, 240 - hitRange >> 1, 320);
                g.fillRect(240 + hitRange >> 1, 0, 240 - hitRange >> 1, 320);
            } else
            {
                // Cell index n is read at column n % 3 and row n / 3 of 46-pixel cells, so index 7
                // is at 46, 92. The cursor lands on one of the four at x 61 or 151 and y 111 or
                // 201.
                Painter.drawRegion(g, fruitImage, frameOrder[0] % 3 * 46, frameOrder[0] / 3 * 46, 46, 46, 0, 50, 100);
                Painter.drawRegion(g, fruitImage, frameOrder[1] % 3 * 46, frameOrder[1] / 3 * 46, 46, 46, 0, 140, 100);
                Painter.drawRegion(g, fruitImage, frameOrder[2] % 3 * 46, frameOrder[2] / 3 * 46, 46, 46, 0, 50, 190);
                Painter.drawRegion(g, fruitImage, frameOrder[3] % 3 * 46, frameOrder[3] / 3 * 46, 46, 46, 0, 140, 190);
                Painter.drawRegion(g, gameImage, 24, 0, 24, 24, 0, 61 + progress % 2 * 90, 111 + progress / 2 * 90);
            }
            break;

        case 1:
            // Phases 0 and 3 show the marker under the marked slot; in phase 2 a cursor shows at
            // the home x of the chosen slot.
            if (phase == 0 || phase == 3)
                drawSprite(g, mainSprite, (byte)0, velocityX[itemCount] + 2, targetY, true);
            for (int i = 0; i < 4; i++)
                drawSprite(g, mainSprite, (byte)1, xs[i], ys[i], true);

            if (phase == 2)
                drawSprite(g, secondSprite, (byte)2, velocityX[progress], targetY - 40, true);
            break;

        // The falling piece is drawn at targetX while running or after a miss, moving by speedY,
        // which grows by 2 per frame; on a hit it is drawn resting at posX.
        case 0:
            if (difficulty == 0)
                drawSprite(g, mainSprite, (byte)0, posX, targetY, true);
            else
                drawSprite(g, mainSprite, (byte)1, posX, targetY, true);
            if (!active)
            {
                drawSprite(g, secondSprite, (byte)2, targetX, 120, true);
            } else
            {
                drawSprite(g, secondSprite, (byte)4, targetX, 120, false);
                if (running || !success)
                {
                    drawSprite(g, thirdSprite, (byte)5, targetX, posY, true);
                    posY += speedY;
                    speedY += 2;
                } else
                {
                    drawSprite(g, thirdSprite, (byte)6, posX, targetY - 10, false);
                }
            }
            if (running)
            {
                // Clamping before reversing keeps posX within 25 to 200.
                if (posX > 200)
                {
                    posX = 200;
                    step = 0 - step;
                }
                if (posX < 25)
                {
                    posX = 25;
                    step = 0 - step;
                }
                posX += step;
            }
            break;
        }
        // Result image: centred in the bottom band at y 275, or at the screen centre for level 14.
        if (!running)
            if (level != 14)
            {
                if (success)
                    Painter.drawImage(g, ResultImages.winnerImage, 240 - ResultImages.winnerImage.getWidth() >> 1, 275, 0);
                else
                    Painter.drawImage(g, ResultImages.lostImage, 240 - ResultImages.lostImage.getWidth() >> 1, 275, 0);
            } else
            if (success)
                Painter.drawImage(g, ResultImages.winnerImage, 240 - ResultImages.winnerImage.getWidth() >> 1, 320 - ResultImages.winnerImage.getHeight() >> 1, 0);
            else
                Painter.drawImage(g, ResultImages.lostImage, 240 - ResultImages.lostImage.getWidth() >> 1, 320 - ResultImages.lostImage.getHeight() >> 1, 0);
    }

    /**
     * Draws one animation frame and advances it. A null sprite is skipped, a frame out of range
     * for animIndex restarts at 0 first, and the frame steps every frameDelay + 1 calls, looping
     * when autoReset is true and holding the last frame otherwise. tick and frame live on the
     * sprite, so drawing one sprite several times per paint, as level 9 does per item, advances it
     * faster.
     */
    void drawSprite(Graphics g, Widget sprite, byte animIndex, int x, int y, boolean autoReset)
    {
        if (sprite != null)
        {
            short frameCount = sprite.sheet.frames[animIndex].count;
            if (sprite.frame > frameCount - 1)
                sprite.frame = 0;
            sprite.draw(g, animIndex, x, y);
            if (sprite.tick < frameDelay)
            {
                sprite.tick++;
            } else
            {
                sprite.tick = 0;
                sprite.frame++;
            }
            if (sprite.frame > frameCount - 1)
                if (autoReset)
                    sprite.frame = 0;
                else
                    sprite.frame = (byte)(frameCount - 1);
        }
    }

    /**
     * Ends a round: clears the shared fields and drops the sprites and images so the next
     * loadStage loads fresh ones. Then, by state, it returns to state 0 mode, continues or closes
     * a streak, or counts the result and loads the next pick or leaves the run, before asking for
     * garbage collection.
     */
    void finishRound()
    {
        active = false;
        targetX = 0;
        targetY = 0;
        phase = 0;
        timer = 0;
        frameCounter = 0;
        // Every level whose paint draws numbers loads digitImage again in loadStage.
        GameState.digitImage = null;
        gameItemSprite = null;
        mainSprite = null;
        secondSprite = null;
        thirdSprite = null;
        gameImage = null;
        fruitImage = null;
        difficulty = 0;
        step = 0;
        timeLimit = 0;
        posX = 0;
        posY = 0;
        hitRange = 0;
        hitRangeY = 0;
        progress = 0;
        itemCount = 0;
        remaining = 0;
        // Undo level 3's hard setting so other levels animate every third call.
        if (frameDelay == 1)
            frameDelay = 2;
        // State 2 plays a single round: switch back to state 0 mode and go to state 18.
        if (state == 2)
        {
            state = 0;
            GameState.nextState = 18;
        } else
        if (state == 1)
        {
            if (success)
            {
                roundsWon++;
                // Score for n wins: tier 1 gives 10n + 5(n - 1), tiers 2 and 3 20n + 10(n - 1),
                // tier 4 40n + 20(n - 1). At n = 20 these are 295, 590 and 1180, the values set
                // below.
                if (levelTiers[level] == 1)
                    challengeScore = 10 * roundsWon + (roundsWon - 1) * 5;
                else
                if (levelTiers[level] == 2)
                    challengeScore = 20 * roundsWon + (roundsWon - 1) * 10;
                else
                if (levelTiers[level] == 3)
                    challengeScore = 20 * roundsWon + (roundsWon - 1) * 10;
                else
                if (levelTiers[level] == 4)
                    challengeScore = 40 * roundsWon + (roundsWon - 1) * 20;
                // After 20 wins tiers 1 to 3 rise by one and tier 4 stays; only the first rise
                // counts a cleared level. Every tier sets won and screen 65 and restarts the
                // streak, while fewer wins load the next round of the same level.
                if (roundsWon >= 20)
                {
                    if (levelTiers[level] == 1)
                    {
                        levelTiers[level] = 2;
                        GameState.clearedLevels++;
                        canvas.messages.show("\u6311\u6218\u6210\u529f\uff01\u53ef\u4ee5\u5f00\u57a6\u65b0\u7684\u7530\u5730\uff01", 0, true, false);
                        won = true;
                        GameState.nextScreen = 65;
                        challengeScore = 295;
                    } else
                    if (levelTiers[level] == 2)
                    {
                        levelTiers[level] = 3;
                        canvas.messages.show("\u6311\u6218\u6210\u529f\uff01", 0, true, false);
                        won = true;
                        GameState.nextScreen = 65;
                        challengeScore = 590;
                    } else
                    if (levelTiers[level] == 3)
                    {
                        levelTiers[level] = 4;
                        canvas.messages.show("\u6311\u6218\u6210\u529f\uff01", 0, true, false);
                        won = true;
                        GameState.nextScreen = 65;
                        challengeScore = 590;
                    } else
                    if (levelTiers[level] == 4)
                    {
                        canvas.messages.show("\u6311\u6218\u6210\u529f\uff01", 0, true, false);
                        won = true;
                        GameState.nextScreen = 65;
                        challengeScore = 1180;
                    }
                    GameState.levelData = null;
                    System.out.println("upScore: " + challengeScore);
                    roundsWon = 0;
                } else
                {
                    System.out.println("upScore: " + challengeScore);
                    loadStage();
                }
            } else
            {
                System.out.println("upScore: " + challengeScore);
                // A loss ends the streak. While challengeScore is still 0 the flow goes to state
                // 53, otherwise to screen 65.
                roundsWon = 0;
                won = false;
                if (challengeScore == 0)
                    GameState.nextState = 53;
                else
                    GameState.nextScreen = 65;
            }
        } else
        if (state == 0)
        {
            if (success)
            {
                GameState.successCount++;
            } else
            {
                GameState.failCount++;
                // In hard mode a loss costs a life; when all three slots are at or below 0 they
                // are only set to 0.
                if (GameState.hardMode)
                {
                    if (GameState.lives[0] <= 0 && GameState.lives[1] <= 0 && GameState.lives[2] <= 0)
                    {
                        GameState.lives[0] = 0;
                        GameState.lives[1] = 0;
                        GameState.lives[2] = 0;
                    } else
                    {
                        // take one life from a random slot that still has some
                        int index = Math.abs(GameState.random.nextInt() % 3);
                        // Search forward with wrap-around from the random slot: with lives 2, 0, 0
                        // and start 1, slots 1 and 2 are skipped and slot 0 loses one. This branch
                        // runs only when some slot is above 0, so the loop ends.
                        do
                        {
                            if (GameState.lives[index] > 0)
                                break;
                            index++;
                            if (index > 2)
                                index = 0;
                        } while (true);
                        if (GameState.lives[index] > 0)
                            GameState.lives[index]--;
                    }
                }
            }
            // With picks left, load the next one. Otherwise the run ends: outside hard mode
            // Hazard.state is set to 1 to 4 and its name shown, and in hard mode a prompt and menu
            // are shown.
            if (slotIndex < slotCount)
            {
                loadStage();
            } else
            {
                if (!GameState.hardMode)
                {
                    Hazard.state = Math.abs(GameState.random.nextInt() % 4) + 1;
                    canvas.messages.show("\u7530\u5730" + Hazard.hazardNames[Hazard.state - 1], 0, true, false);
                    GameState.newFieldUnlocked = true;
                    GameState.nextScreen = 18;
                } else
                {
                    GameState.nextState = 18;
                    canvas.messages.showPrompt(4);
                    GameState.pendingMenu = 1;
                    canvas.menuIndex = 0;
                }
            }
        }
        System.gc();
    }

}
