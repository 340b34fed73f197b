/*
 * Each test writes a script of host lines, runs it through Host.run, which enables the plug-in,
 * plays the lines and disables it, and checks the printed output. Lines are "<name> /command",
 * "<name> move x y z [yaw pitch]", damage, hunger, sign, click and quit, plus "op name", "wait
 * minutes" and "console /command". saved reads Speicherungen.yml from disk after a run, while
 * joinAndItsRefusals reads S.cfg in memory. The plugins folder is wiped once, so arenas made by
 * one test stay on disk for later ones in the same run.
 */
package at.galsano;

import static org.junit.jupiter.api.Assertions.*;

import host.Host;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.Comparator;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each test starts the plug-in in the host; names differ, as Data and the loaded file are static. */
class JumpnRunTest {
	/**
	 * Suffix of the line the host prints for a teleport to the spawn of world at 0 64 0; tests
	 * prepend the player's name.
	 */
	static final String SPAWN = " teleported to world 0.0 64.0 0.0";

	@BeforeAll
	static void firstStart() throws IOException {
		// Reverse order puts files before the folders holding them, so each folder is empty by the
		// time it is deleted.
		if (new File("plugins").exists()) Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
	}

	static String run(String script) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Returns only after the whole script ran and the plug-in was disabled, so output from
		// onDisable is included.
		Host.run(new BufferedReader(new StringReader(script)), new PrintStream(b, true, StandardCharsets.UTF_8));
		return b.toString(StandardCharsets.UTF_8);
	}

	static Object saved(String path) {
		// Loads the file fresh each call, so it sees what the plug-in wrote to disk.
		return YamlConfiguration.loadConfiguration(new File("plugins/JumpnRun/Speicherungen.yml")).get(path);
	}

	static void has(String out, String... parts) {
		for (String part : parts) assertTrue(out.contains(part), part + " missing in:\n" + out);
	}

	static int count(String out, String part) {
		// The limit -1 keeps trailing empty pieces, so a match at the very end counts: "a-b-"
		// split on "-" gives 3 pieces, so 2.
		return out.split(Pattern.quote(part), -1).length - 1;
	}

	/** Start at 10 65 10, end at 20 70 10. */
	static String arena(String a) {
		// Makes admin an op so it passes jumpnrun.admin, then creates the arena and sets start and
		// end by moving there first; no time and no checkpoints are set.
		return "op admin\nadmin /jumpnrun Arena create " + a + "\nadmin move 10 65 10\nadmin /jumpnrun Arena setstart " + a
				+ "\nadmin move 20 70 10\nadmin /jumpnrun Arena setend " + a + "\n";
	}

	@Test
	void startWritesFirststartThatArenaEditsKeep() throws Exception {
		has(run(arena("Start")), "console: [JumpnRun] Status: ON");
		assertTrue(String.valueOf(saved("JumpnRun.Firststart")).matches("\\d\\d:\\d\\d:\\d\\d, \\d\\d\\.\\d\\d\\.\\d{4}"));
	}

	@Test
	void stopSendsPlayersToSpawnAndClearsPlayerState() throws Exception {
		// st joins a timed arena, and the end of the script disables the plug-in; afterwards the
		// file must hold no player or run-time entries but keep Firststart and the arena's points.
		has(run(arena("Stop") + "admin /jumpnrun Arena settime Stop 5\nst /jumpnrun join Stop"),
				"st: [JumpnRun] Das Plugin wurde neu geladen, und du wurdest zum Spawn teleportiert.\nst" + SPAWN);
		assertNull(saved("JumpnRun.Spieler"));
		assertNull(saved("JumpnRun.SpielerIngameDelay"));
		assertNotNull(saved("JumpnRun.Firststart"));
		assertNotNull(saved("JumpnRun.Arenen.Stop.Start"));
	}

	@Test
	void helpAndUsage() throws Exception {
		String out = run("op he\nhe /jumpnrun\nno /jumpnrun\nno /jumpnrun Arena\nhe /jumpnrun Arena\nhe /jumpnrun Arena create\n"
				+ "he /jumpnrun Arena delete\nno /jumpnrun join\nconsole /jumpnrun");
		// The op sees the arena admin lines and the non-op only player lines; the console is
		// refused.
		has(out, "he:  /JumpnRun Arena create <Name>", "no:  /JumpnRun list", "he: /JumpnRun Arena setend <Arena>",
				"he: /JumpnRun Arena create <Name>\nhe: /JumpnRun Arena delete <Arena>\nno: /JumpnRun join <Arena>",
				"console: [JumpnRun] Du kannst das nicht machen.");
		// Both spacings are checked so the non-op sees no Arena usage line in either form.
		assertFalse(out.contains("no:  /JumpnRun Arena") || out.contains("no: /JumpnRun Arena"), out);
	}

	@Test
	void createListDelete() throws Exception {
		// Gone is created twice, the second time refused, deleted through the lower-case name,
		// then deleting again reports it missing; nl, who is no op, lists.
		String out = run("op l\nl /jumpnrun Arena create Listed\nl /jumpnrun Arena create Gone\nl /jumpnrun Arena create Gone\n"
				+ "l /jumpnrun Arena delete gone\nl /jumpnrun Arena delete Gone\nnl /jumpnrun list");
		has(out, "Arena Gone wurde erfolgreich erstellt.", "Die Arena Gone existiert bereits.", "Arena Gone gelöscht.",
				"Die Arena Gone Existiert nicht.");
		// Only the list output counts, not the earlier create and delete messages that also name
		// Gone.
		String list = out.substring(out.indexOf("nl: [JumpnRun] ["));
		assertTrue(list.contains("Listed") && !list.contains("Gone"), list);
		assertNull(saved("JumpnRun.Arenen.Gone"));
	}

	@Test
	void setStartAndEndWhateverTheCase() throws Exception {
		// The names in setstart and setend differ in case from Pos but must both reach it; Nix
		// must be refused.
		has(run("op s\ns /jumpnrun Arena create Pos\ns move 1.5 70 -2 45 10\ns /jumpnrun Arena setstart pos\ns /jumpnrun Arena setend POS\n"
				+ "s /jumpnrun Arena setend Nix"), "Die Arena Nix Existiert nicht.");
		assertEquals(1.5, saved("JumpnRun.Arenen.Pos.Start.X"));
		assertEquals(10.0, saved("JumpnRun.Arenen.Pos.Start.Pitch"));
		// YAML reads the stored float yaw back as the double 45.0.
		assertEquals(45.0, saved("JumpnRun.Arenen.Pos.Ende.Yaw"));
	}

	@Test
	void checkpointsSwitchAndSetFromOneToFive() throws Exception {
		// Setting a checkpoint before switching them on is refused, so CheckPoint1 stays unset; An
		// switches on, 5 is set, 6 and 0 are out of range, x gives usage and OFF stores the string
		// false.
		String out = run("op k\nk /jumpnrun Arena create Cp\nk move 3 66 3\nk /jumpnrun Arena setcheckpoints Cp 1\n"
				+ "k /jumpnrun Arena checkpoints cp An\nk /jumpnrun Arena setcheckpoints Cp 5\nk /jumpnrun Arena setcheckpoints Cp 6\nk /jumpnrun Arena setcheckpoints Cp x\n"
				+ "k /jumpnrun Arena setcheckpoints Cp 0\nk /jumpnrun Arena checkpoints Cp OFF");
		has(out, "keine CheckPoints aktiviert.", "CheckPoints in Arena Cp eingeschaltet.", "CheckPoint 5 für Arena Cp gesetzt.", "k: /JumpnRun Arena setcheckpoints");
		assertEquals(2, count(out, "Die CheckPoints müssen zwischen 1 und 5 liegen."));
		assertEquals(3.0, saved("JumpnRun.Arenen.Cp.CheckPoint5.X"));
		assertNull(saved("JumpnRun.Arenen.Cp.CheckPoint1"));
		assertEquals("false", saved("JumpnRun.Arenen.Cp.CheckPoints"));
	}

	@Test
	void setTimeUpTo120() throws Exception {
		// 120 minutes is accepted, 121 is refused and x gives usage, so the stored time stays 120.
		has(run("op t\nt /jumpnrun Arena create Time\nt /jumpnrun Arena settime Time 120\nt /jumpnrun Arena settime Time 121\nt /jumpnrun Arena settime Time x"),
				"nicht höher als 2 Stunden", "t: /JumpnRun Arena settime");
		assertEquals(120, saved("JumpnRun.Arenen.Time.Zeit"));
	}

	@Test
	void joinAndItsRefusals() throws Exception {
		// Nope does not exist, Half has no start or end, "join join" reaches Join through its case
		// and teleports to the start, and the last join is refused.
		has(run(arena("Join") + "admin /jumpnrun Arena create Half\nadmin /jumpnrun Arena settime Join 7\n"
				+ "jo /jumpnrun join Nope\njo /jumpnrun join half\njo /jumpnrun join join\njo /jumpnrun join Join"),
				"jo: [JumpnRun] Diese Arena existiert nicht.", "jo: [JumpnRun] Die Arena wurde noch nicht vollständig eingestellt.",
				"Arena Join beigetreten.\njo teleported to world 10.0 65.0 10.0", "jo: [JumpnRun] Du bist schon im JumpnRun.");
		assertEquals(0, S.cfg.get("JumpnRun.Spieler.jo.CheckPoint"));
		assertEquals(7, S.cfg.get("JumpnRun.SpielerIngameDelay.jo"));
	}

	@Test
	void leaveSendsToSpawn() throws Exception {
		// Leaving before joining is refused, leaving works with a lower-case name, and the rejoin
		// must succeed, giving two join messages.
		String out = run(arena("Leave") + "le /jumpnrun leave Leave\nle /jumpnrun join Leave\nle /jumpnrun leave leave\nle /jumpnrun join Leave");
		has(out, "le: [JumpnRun] Du bist nicht im JumpnRun.", "Du hast die Arena Leave verlassen.\nle" + SPAWN);
		assertEquals(2, count(out, "Arena Leave beigetreten."));
	}

	@Test
	void fallSendsToStart() throws Exception {
		// With start y 65 and end y 70 the lowest block is 64, so y 64.5 must not count as a fall
		// and y 64 must, once.
		String out = run(arena("Fall") + "f /jumpnrun join Fall\nf move 10 64.5 10\nf move 10 64 10");
		assertEquals(1, count(out, "f teleported to world 10.0 65.0 10.0 0.0 0.0\nf: [JumpnRun] Versuche es nochmal."));
		assertEquals(1, count(out, "Versuche"));
	}

	@Test
	void checkpointsOnlyInOrderAndFallToTheLast() throws Exception {
		// Checkpoint 1 is at 15 66 10 and 2 at 17 67 10. Reaching 2 first must count for nothing,
		// so the first fall returns to the start; after 1 and then 2, a fall returns to checkpoint
		// 2.
		String out = run(arena("Order") + "admin /jumpnrun Arena checkpoints Order ON\nadmin move 15 66 10\nadmin /jumpnrun Arena setcheckpoints Order 1\n"
				+ "admin move 17 67 10\nadmin /jumpnrun Arena setcheckpoints Order 2\nor /jumpnrun join Order\nor move 17 67 10\nor move 16 66 10\n"
				+ "or move 10 64 10\nor move 15 66.5 10\nor move 17 67 10\nor move 10 64 10");
		// The block must appear as one piece, which proves no message came between the join
		// teleport and the first fall.
		has(out, """
				or teleported to world 10.0 65.0 10.0 0.0 0.0
				or teleported to world 10.0 65.0 10.0 0.0 0.0
				or: [JumpnRun] Versuche es nochmal.
				or: [JumpnRun] Du hast CheckPoint 1 erreicht.
				or: [JumpnRun] Du hast CheckPoint 2 erreicht.
				or teleported to world 17.0 67.0 10.0 0.0 0.0
				or: [JumpnRun] Versuche es nochmal.""");
	}

	@Test
	void finishSendsToSpawnOutOfTheRun() throws Exception {
		// Standing at the end finishes the run and sends fi to spawn; the second join succeeds
		// only if fi left the run.
		String out = run(arena("Finish") + "fi /jumpnrun join Finish\nfi move 20 70.5 10\nfi /jumpnrun join Finish");
		has(out, "Herzlichen Glückwunsch. Du hast das JumpnRun erfolgreich absolviert.\nfi" + SPAWN);
		assertEquals(2, count(out, "Arena Finish beigetreten."));
	}

	@Test
	void timeRunsOutThenWait() throws Exception {
		// z's 2-minute run expires and z must then wait 2 and then 1 minutes before listing works
		// again; zf in the untimed Frei stays in the run; zl leaves before expiry and gets no
		// wait.
		has(run(arena("Zeit") + arena("Frei") + "admin /jumpnrun Arena settime Zeit 2\nz /jumpnrun join Zeit\nzf /jumpnrun join Frei\n"
				+ "wait 2\nz /jumpnrun list\nwait 1\nz /jumpnrun list\nwait 1\nz /jumpnrun list\nzf /jumpnrun join Frei\n"
				+ "zl /jumpnrun join Zeit\nzl /jumpnrun leave Zeit\nwait 3\nzl /jumpnrun list"),
				"z: [JumpnRun] Deine Zeit in der Arena Zeit ist abgelaufen.\nz" + SPAWN, "z: [JumpnRun] Du musst noch 2 Minuten warten.",
				"z: [JumpnRun] Du musst noch 1 Minuten warten.\nz: [JumpnRun] Arenen", "zf: [JumpnRun] Du bist schon im JumpnRun.",
				"zl: [JumpnRun] Arenen");
	}

	@Test
	void noDamageNoHungerInRun() throws Exception {
		String out = run(arena("Body") + "bo /jumpnrun join Body\nbo damage\nbo hunger\nnb damage\nnb hunger");
		// Only bo is in a run, so exactly these two cancelled lines may appear; nb's events go
		// through.
		assertEquals("cancelled EntityDamageEvent\ncancelled FoodLevelChangeEvent",
				String.join("\n", out.lines().filter(l -> l.startsWith("cancelled")).toList()));
	}

	@Test
	void onlyJumpnrunCommandsInRun() throws Exception {
		String out = run(arena("Cmd") + "cm /jumpnrun join Cmd\ncm /spawn\ncm /jumpnrun leave Cmd\nnc /spawn");
		// After leaving, cm may use other commands; nc, never in a run, gets the host's reply for
		// a command outside plugin.yml, so /spawn is cancelled only once.
		has(out, "cm: [JumpnRun] Im JumpnRun kannst du nur /jumpnrun benutzen.\ncancelled", "Arena Cmd verlassen.", "nc: Unknown command.");
		assertEquals(1, count(out, "cancelled"));
	}

	@Test
	void quitLeavesTheRun() throws Exception {
		// After quit the name returns as a new player at spawn, and the second join must succeed
		// because the quit cleared the run.
		assertEquals(2, count(run(arena("Quit") + "q /jumpnrun join Quit\nq quit\nq /jumpnrun join Quit"), "Arena Quit beigetreten."));
	}

	@Test
	void joinSigns() throws Exception {
		// The lower-case arena name is accepted on a sign and kept as typed; Nope and the non-op
		// si are refused, so no sign exists at 3 64 1 and only the click at 1 64 1 joins.
		String out = run(arena("Sign") + "admin sign 1 64 1 [JumpnRun]|sign\nadmin sign 2 64 1 [JumpnRun]|Nope\n"
				+ "si sign 3 64 1 [JumpnRun]|Sign\nsi click 3 64 1\nsi click 1 64 1");
		has(out, "Schild für die Arena Sign erstellt.\nsign 1 64 1: [JumpnRun]|sign||", "Die Arena Nope existiert nicht.\ncancelled",
				"si: [JumpnRun] Du darfst keine JumpnRun Schilder erstellen.\ncancelled");
		assertEquals(1, count(out, "si: [JumpnRun] Du bist der Arena Sign beigetreten."));
	}

	@Test
	void loadConfigWritesConfigYml() {
		// Runs Main on its own, outside Host.run.
		Main main = new Main();
		main.init("JumpnRun");
		main.loadConfig();
		assertTrue(new File("plugins/JumpnRun/config.yml").isFile());
	}
}
