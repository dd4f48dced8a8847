/*
 * Drives the font manager mod end to end: each Game launches the launcher stub in a child JVM on a
 * fresh temporary game directory, types commands on its standard input and reads back the text
 * frames it prints. A Game starts its process and reads the first frame in its field initializers.
 * send writes one command and collects lines until the Providers line that closes every frame.
 * Tests first lay out config/font-manager with copied DejaVu fonts, empty files or a selected.txt,
 * then check button labels, overlay messages, provider order and what selected.txt holds.
 */
package com.draralia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the mod on the stand-in host, each test in a game process of its own, and reads its frames. */
class FontManagerTest {
    /**
     * JUnit gives each test its own empty directory, so fonts and selected.txt never carry over
     * between tests.
     */
    @TempDir
    Path gameDir;

    /** A game on gameDir; started is its output up to its first frame. It ends with this JVM. */
    private final class Game {
        /**
         * Field initializers run in order before the empty constructor, so the process starts,
         * then the streams are bound, then started reads the first frame. The child gets this
         * JVM's class path to find the launcher, stubs and mod, and its errors go to the test log.
         */
        final Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Start",
                "--gameDir", gameDir.toString()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        final BufferedReader output = process.inputReader();
        /**
         * Autoflush on println makes each command reach the game at once; without it send would
         * wait for a frame the game never got asked for.
         */
        final PrintStream input = new PrintStream(process.getOutputStream(), true);
        /**
         * The game prints its key lines before reading input, so started holds them, then the
         * echoed tick and the first frame.
         */
        final String started = send("tick");

        Game() throws Exception {}

        /** Types a command and returns what the game prints up to the end of the next frame. */
        String send(String command) throws Exception {
            input.println(command);
            StringBuilder frame = new StringBuilder();
            // Appends each line after reading it and stops once the Providers line, which the game
            // prints last in every frame, is in. If the game exits, readLine gives null and the
            // condition throws NullPointerException instead of waiting.
            for (String line = ""; !line.startsWith("Providers: "); frame.append(line).append('\n')) line = output.readLine();
            return frame.toString();
        }

        /** Sends a command and checks the last lines of its frame. */
        String expect(String command, String end) throws Exception {
            String frame = send(command);
            assertTrue(frame.endsWith(end + "\n"), frame);
            return frame;
        }
    }

    private Path folder() throws Exception { return Files.createDirectories(gameDir.resolve("config/font-manager")); }

    private void addFont(String dejavu, String name) throws Exception {
        // Needs the DejaVu fonts installed at this path; Files.copy fails if the target name
        // already exists.
        Files.copy(Path.of("/usr/share/fonts/truetype/dejavu", dejavu + ".ttf"), folder().resolve(name));
    }

    private static List<String> labels(String frame) {
        // Cutting at the last "] " keeps labels that hold a bracket: "[Serif.ttf  [selected]]
        // 50,96 300x20" gives "Serif.ttf  [selected]". Removing the preview suffix turns
        // "[Sans.ttf  Aa Bb 123] 50,72 300x20" into "Sans.ttf".
        return frame.lines().filter(line -> line.startsWith("[")).map(line -> line.substring(1, line.lastIndexOf("] ")).replace("  Aa Bb 123", "")).toList();
    }

    @Test
    void startRegistersF8WhichOpensTheManagerOverTheGameAndDoneReturns() throws Exception {
        Game game = new Game();
        assertTrue(game.started.startsWith("Key Open Font Manager (297) in Font Manager\n> tick\n"), game.started);
        assertTrue(Files.isDirectory(gameDir.resolve("config/font-manager")));
        String manager = game.send("key 297");
        assertTrue(manager.startsWith("> key 297\nFont Manager\nSelected: Minecraft default\n[Minecraft default  [selected]] 50,48"), manager);
        game.expect("click Done", "> click Done\nProviders: built-in");
    }

    @Test
    void pauseMenuButtonOpensTheManagerAndDoneReturnsToThePauseMenu() throws Exception {
        Game game = new Game();
        String pause = game.expect("esc", "[Back to Game] 100,83 200x20\n[Font Manager] 100,207 200x20\nProviders: built-in");
        assertTrue(game.send("click Font Manager").contains("\nSelected: Minecraft default\n"));
        // Done reopens the pause menu, so its frame is the esc frame with only the echoed command
        // changed.
        assertEquals(pause.replace("esc", "click Done"), game.send("click Done"));
    }

    @Test
    void savedFontIsAppliedOnTheFirstTickAndAMissingOneIsReported() throws Exception {
        addFont("DejaVuSerif", "Serif.ttf");
        Files.writeString(folder().resolve("selected.txt"), "Serif.ttf\n");
        String started = new Game().started;
        assertTrue(started.endsWith("> tick\nProviders: DejaVu Serif, built-in\n"), started);
        Files.writeString(folder().resolve("selected.txt"), "Gone.ttf");
        started = new Game().started;
        // A missing saved font gives an overlay message and leaves only the built-in provider.
        assertTrue(started.endsWith("> tick\nOverlay: Font file not found: Gone.ttf\nProviders: built-in\n"), started);
    }

    @Test
    void listShowsDefaultThenFontFilesSortedIgnoringCaseSevenAtMost() throws Exception {
        // notes.txt is dropped and extension case ignored; sorted without case, zeta comes last,
        // so the default plus six files fill seven rows and zeta is off the page.
        for (String name : List.of("zeta.ttf", "Beta.OTF", "alpha.TTF", "notes.txt", "f1.ttf", "f2.ttf", "f3.ttf", "f4.ttf")) {
            Files.createFile(folder().resolve(name));
        }
        Game game = new Game();
        assertEquals(List.of("Minecraft default  [selected]", "alpha.TTF", "Beta.OTF", "f1.ttf", "f2.ttf", "f3.ttf", "f4.ttf", "Up"),
                labels(game.send("key 297")).subList(0, 8));
    }

    @Test
    void upAndDownMoveTheWindowClampedToTheList() throws Exception {
        for (int index = 0; index < 9; index++) Files.createFile(folder().resolve("f" + index + ".ttf"));
        Game game = new Game();
        game.send("key 297");
        assertEquals("Minecraft default  [selected]", labels(game.send("click Up")).get(0));
        // Nine files plus the default make ten entries with seven shown, so the top index runs
        // from 0 to 3. Four Downs reach 3; the fifth stays there with f2 first and f8 last, and
        // one Up shows f1 first.
        for (int step = 0; step < 4; step++) game.send("click Down");
        List<String> last = labels(game.send("click Down"));
        assertEquals(List.of("f2.ttf", "f8.ttf", "Up"), List.of(last.get(0), last.get(6), last.get(7)));
        assertEquals("f1.ttf", labels(game.send("click Up")).get(0));
    }

    @Test
    void refreshShowsAFileAddedWhileOpen() throws Exception {
        Game game = new Game();
        game.send("key 297");
        Files.createFile(folder().resolve("new.otf"));
        assertEquals("new.otf", labels(game.send("click Refresh")).get(1));
    }

    @Test
    void selectSavesAndLoadsTheFontFirstWithoutStackingAndResetRestores() throws Exception {
        addFont("DejaVuSans", "Sans.ttf");
        addFont("DejaVuSerif", "Serif.ttf");
        Game game = new Game();
        game.send("key 297");
        String serif = game.expect("click Serif", "Overlay: Font applied: Serif.ttf\nProviders: DejaVu Serif, built-in");
        assertTrue(serif.contains("\nSelected: Serif.ttf\n[Minecraft default  Aa Bb 123] 50,48 300x20\n"
                + "[Sans.ttf  Aa Bb 123] 50,72 300x20\n[Serif.ttf  [selected]] 50,96"), serif);
        assertEquals("Serif.ttf", Files.readString(folder().resolve("selected.txt")));
        // Sans replaces Serif instead of being added beside it, so the providers are again one
        // font and the built-in.
        game.expect("click Sans", "Providers: DejaVu Sans, built-in");
        game.expect("click Reset", "Overlay: Minecraft default font restored\nProviders: built-in");
        assertEquals("Minecraft default", Files.readString(folder().resolve("selected.txt")));
        game.send("click Sans");
        // Clicking the default row restores like Reset; a click matches by label prefix, so the
        // preview text need not be typed.
        game.expect("click Minecraft default", "restored\nProviders: built-in");
    }

    @Test
    void selectReportsARemovedFileAndAFileThatIsNoFont() throws Exception {
        addFont("DejaVuSans", "Sans.ttf");
        Files.writeString(folder().resolve("Broken.ttf"), "no font");
        Game game = new Game();
        game.send("key 297");
        // The list was read before the delete, so Sans is still shown and can be clicked.
        Files.delete(folder().resolve("Sans.ttf"));
        game.expect("click Sans", "Overlay: Font file not found: Sans.ttf\nProviders: built-in");
        assertTrue(game.send("click Broken").contains("\nOverlay: Could not apply font: "));
    }

    @Test
    void openFolderCreatesItAndShowsItsPathWhenHeadlessOrReportsAFailure() throws Exception {
        Game game = new Game();
        game.send("key 297");
        Path path = folder().toAbsolutePath();
        Files.delete(path);
        game.expect("click Open Font Folder", "Overlay: " + path + "\nProviders: built-in");
        assertTrue(Files.isDirectory(path));
        Files.delete(path);
        // A regular file now stands where the folder should be, so creating it fails and the
        // failure is reported.
        Files.createFile(path);
        game.expect("click Open Font Folder", "Overlay: Could not open: " + path + "\nProviders: built-in");
    }
}
