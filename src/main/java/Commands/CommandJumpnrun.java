/*
 * Handles the /jumpnrun command for players: a cooldown gate, then a dispatch on the number of
 * arguments to help text, the arena list, joining and leaving, and permission-gated arena setup.
 * Arena data lives behind S, and membership is tracked in the shared Data.jumpnrun collection,
 * which join adds to and leave removes from. Setup has an order the code needs. An arena must
 * exist via create before setstart, setend, checkpoints or settime act on it. A join is refused
 * until both start and end are set, and setcheckpoints is refused until checkpoints are switched
 * on.
 */
package Commands;

import at.galsano.Data;
import at.galsano.S;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandJumpnrun implements CommandExecutor {
	/**
	 * Loaded once when the class loads, and the one copy that S and Main.createSpeicherung change and
	 * save as well. Edits made to the file on disk by anything else are not seen here.
	 */
	public static File file = new File("plugins/JumpnRun/", "Speicherungen.yml");
	/**
	 * The list subcommand reads the key JumpnRun.ArenenListe from this. As a static field, it is
	 * shared by every instance of this executor.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("jumpnrun")) {

			// Senders other than players are refused, because the later branches message, teleport
			// or track a Player.
			if (!(cs instanceof Player)) {
				cs.sendMessage(Data.p + "Du kannst das nicht machen.");
				return true;
			}
			Player p = (Player) cs;
			// The cooldown check runs before any argument is looked at, so a waiting player cannot
			// even list arenas or, with permission, edit them. The remaining minutes come from
			// S.getRestZeit.
			if (!(S.canJoin(p))) {
				p.sendMessage(Data.p + "Du musst noch " + S.getRestZeit(p) + " Minuten warten.");
				return true;
			}
			// -----------------------------------------------------------------
			// Übersicht
			// -----------------------------------------------------------------
			if (args.length == 0) {
				// Players with permission get the full help, and others only join, leave and list.
				// There is no return after the help, so control falls through the other length
				// checks, none of which match zero arguments, to the final return true.
				if (S.hasperm(p)) {
					p.sendMessage("§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒§6|JumpnRun|§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒");
					p.sendMessage(" §8/JumpnRun Arena create <Name>");
					p.sendMessage(" §8/JumpnRun Arena checkpoints <Arena> <ON | OFF>");
					p.sendMessage(" §8/JumpnRun Arena setcheckpoints <Arena> <1 - 5>");
					p.sendMessage(" §8/JumpnRun Arena settime <Arena> <Minuten>");
					p.sendMessage(" §8/JumpnRun Arena setstart <Arena>");
					p.sendMessage(" §8/JumpnRun Arena setend <Arena>");
					p.sendMessage(" §8/JumpnRun Arena delete <Arena>");
					p.sendMessage(" §8/JumpnRun join <Arena>");
					p.sendMessage(" §8/JumpnRun leave <Arena>");
					p.sendMessage(" §8/JumpnRun list");
					p.sendMessage("§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒§6|JumpnRun|§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒");
				} else {
					p.sendMessage("§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒§6|JumpnRun|§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒");
					p.sendMessage(" §8/JumpnRun join <Arena>");
					p.sendMessage(" §8/JumpnRun leave <Arena>");
					p.sendMessage(" §8/JumpnRun list");
					p.sendMessage("§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒§6|JumpnRun|§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒");
				}
			}
			// -----------------------------------------------------------------
			// 1 Arguement
			// -----------------------------------------------------------------
			if (args.length == 1) {
				// Without permission, Arena falls on to the following else-if branches. None of
				// them match it, so the player gets no message.
				if (args[0].equalsIgnoreCase("Arena") && S.hasperm(p)) {
					p.sendMessage("§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒§6|JumpnRun|§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒");
					p.sendMessage("§8/JumpnRun Arena create <Name>");
					p.sendMessage("§8/JumpnRun Arena checkpoints <Arena> <ON | OFF>");
					p.sendMessage("§8/JumpnRun Arena setcheckpoints <Arena> <1 - 5>");
					p.sendMessage("§8/JumpnRun Arena settime <Arena> <Minuten>");
					p.sendMessage("§8/JumpnRun Arena setstart <Arena>");
					p.sendMessage("§8/JumpnRun Arena setend <Arena>");
					p.sendMessage("§8/JumpnRun Arena delete <Arena>");
					p.sendMessage("§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒§6|JumpnRun|§7⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒⬓⬒");
					return true;
				} else if (args[0].equalsIgnoreCase("join") || args[0].equalsIgnoreCase("betreten")) {
					p.sendMessage("§8/JumpnRun join <Arena>");
					return true;
				} else if (args[0].equalsIgnoreCase("leave") || args[0].equalsIgnoreCase("verlassen")) {
					p.sendMessage("§8/JumpnRun leave <Arena>");
					return true;
				} else if (args[0].equalsIgnoreCase("list")) {
					// The stored list is shown with List.toString, so names appear in brackets
					// separated by commas, for example [Wald, Burg]. An absent key yields an empty
					// list, shown as [].
					String arenen = cfg.getStringList("JumpnRun.ArenenListe").toString();
					p.sendMessage(Data.p + "Arenen");
					p.sendMessage(Data.p + arenen);
					return true;
				}
			}
			// -----------------------------------------------------------------
			// 2 Arguements
			// -----------------------------------------------------------------
			if (args.length == 2) {
				// An unknown setup word after Arena leaves this block and reaches the join and
				// leave checks. Those do not match, so the command ends in silence.
				if (args[0].equalsIgnoreCase("Arena") && S.hasperm(p)) {
					if (args[1].equalsIgnoreCase("erstellen") || args[1].equalsIgnoreCase("create")) {
						p.sendMessage("§8/JumpnRun Arena create <Name>");
						return true;
					} else if (args[1].equalsIgnoreCase("checkpoints")) {
						p.sendMessage("§8/JumpnRun Arena checkpoints <Arena> <ON | OFF>");
						return true;
					} else if (args[1].equalsIgnoreCase("setcheckpoints")) {
						p.sendMessage("§8/JumpnRun Arena setcheckpoints <Arena> <1 - 5>");
						return true;
					} else if (args[1].equalsIgnoreCase("setzeit") || args[1].equalsIgnoreCase("settime")) {
						p.sendMessage("§8/JumpnRun Arena settime <Arena> <Minuten>");
						return true;
					} else if (args[1].equalsIgnoreCase("setstart")) {
						p.sendMessage("§8/JumpnRun Arena setstart <Arena>");
						return true;
					} else if (args[1].equalsIgnoreCase("setende") || args[1].equalsIgnoreCase("setend")) {
						p.sendMessage("§8/JumpnRun Arena setende <Arena>");
						return true;
					} else if (args[1].equalsIgnoreCase("löschen") || args[1].equalsIgnoreCase("delete")) {
						p.sendMessage("§8/JumpnRun Arena delete <Arena>");
						return true;
					}
				}
				if (args[0].equalsIgnoreCase("join") || args[0].equalsIgnoreCase("betreten")) {
					// A player already tracked in Data.jumpnrun cannot join another arena until
					// leaving.
					if (Data.jumpnrun.contains(p)) {
						p.sendMessage(Data.p + "§8Du bist schon im JumpnRun.");
						return true;
					}
					// The typed name goes through S.getKorrektArenenName before the existence
					// check. Create is the one setup path that uses its argument as typed.
					String Arena = S.getKorrektArenenName(args[1]);
					if (!S.existArena(Arena)) {
						p.sendMessage(Data.p + "§8Diese Arena existiert nicht.");
						return true;
					}
					// Joining is refused while either the start or the end of the arena is null,
					// so both setstart and setend must have been run first.
					if ((S.getStart(Arena) == null) || (S.getEnde(Arena) == null)) {
						p.sendMessage(Data.p + "§8Die Arena wurde noch nicht vollständig eingestellt.");
						return true;
					} else {
						// The player is marked in Data.jumpnrun before the teleport and the arena
						// bookkeeping, and then S.setPlayerArenaTime records the timing for this
						// run. The leave branch undoes each of these.
						Data.jumpnrun.add(p);
						p.sendMessage(Data.p + "§8Du bist der Arena§7 " + Arena + "§8 beigetreten.");
						S.teleporttoArena(Arena, p);
						S.addPlayertoArena(Arena, p);
						S.setPlayerArenaTime(p);
						return true;
					}
				} else if (args[0].equalsIgnoreCase("leave") || args[0].equalsIgnoreCase("verlassen")) {
					if (!Data.jumpnrun.contains(p)) {
						p.sendMessage(Data.p + "§8Du bist nicht im JumpnRun.");
						return true;
					} else {
						// The arena left is the one the player joined, whatever name the argument gives.
						String Arena = S.getPlayerArena(p);
						p.sendMessage(Data.p + "§8Du hast die Arena " + Arena + " verlassen.");
						// Cleanup removes the player from the shared set, the timing record and
						// the arena. It then sends them to the spawn of the world named world,
						// whatever world the arena is in.
						Data.jumpnrun.remove(p);
						S.removePlayerArenaTime(p);
						S.removePlayerfromArena(Arena, p);
						p.teleport(Bukkit.getWorld("world").getSpawnLocation());
						return true;
					}
				}
			}
			// -----------------------------------------------------------------
			// 3 Arguements
			// -----------------------------------------------------------------
			if (args.length == 3 && args[0].equalsIgnoreCase("Arena") && S.hasperm(p)) {
				if (args[1].equalsIgnoreCase("erstellen") || args[1].equalsIgnoreCase("create")) {
					String Arena = args[2];
					// Duplicates are refused through S.existArena. Otherwise S.createArena
					// receives the name exactly as typed.
					if (S.existArena(Arena)) {
						p.sendMessage(Data.p + "§8Die Arena " + Arena + "§8 existiert bereits.");
						return true;
					}
					S.createArena(Arena);
					p.sendMessage(Data.p + "§8Arena " + Arena + "§8 wurde erfolgreich erstellt.");
					return true;
				} else if (args[1].equalsIgnoreCase("checkpoints")) {
					// Checkpoints and settime need a fourth word, so three words only bring back
					// the usage line.
					p.sendMessage("§8JumpnRun Arena checkpoints <Arena> <ON | OFF>");
					return true;
				} else if (args[1].equalsIgnoreCase("setcheckpoints")) {
					p.sendMessage("§8/JumpnRun Arena setcheckpoints <Arena> <1 - 5>");
					return true;
				} else if (args[1].equalsIgnoreCase("setzeit") || args[1].equalsIgnoreCase("settime")) {
					p.sendMessage(" §8/JumpnRun Arena settime <Arena> <Minuten>");
					return true;
				} else if (args[1].equalsIgnoreCase("setstart")) {
					String Arena = S.getKorrektArenenName(args[2]);
					if (!S.existArena(Arena)) {
						p.sendMessage(Data.p + " §8Die Arena " + Arena + " §8Existiert nicht.");
						return true;
					} else {
						// The sending player, not a typed position, is handed to S.setStart.
						// S.setEnde receives it the same way below.
						S.setStart(Arena, p);
						p.sendMessage(Data.p + "§8Du hast erfolgreich den Start für Arena " + Arena + " §8erstellt.");
						return true;
					}
				} else if (args[1].equalsIgnoreCase("setend") || args[1].equalsIgnoreCase("setende")) {
					String Arena = S.getKorrektArenenName(args[2]);
					if (!S.existArena(Arena)) {
						p.sendMessage(Data.p + "§8Die Arena " + Arena + "§8 Existiert nicht.");
						return true;
					} else {
						S.setEnde(Arena, p);
						p.sendMessage(Data.p + "§8Du hast erfolgreich das Ende für die Arena " + Arena + " erstellt.");
						return true;
					}
				} else if (args[1].equalsIgnoreCase("löschen") || args[1].equalsIgnoreCase("delete")) {
					String Arena = S.getKorrektArenenName(args[2]);
					if (!S.existArena(Arena)) {
						p.sendMessage(Data.p + "§8Die Arena " + Arena + " Existiert nicht.");
						return true;
					} else {
						// Deletion goes through as soon as the arena exists. This branch does not
						// touch players currently tracked in it.
						S.deleteArena(Arena);
						p.sendMessage(Data.p + "§8Du hast erfolgreich die Arena " + Arena + " gelöscht.");
						return true;
					}
				}
			}
			// -----------------------------------------------------------------
			// 4 Arguements
			// -----------------------------------------------------------------
			if (args.length == 4 && args[0].equalsIgnoreCase("Arena") && S.hasperm(p)) {
				if (args[1].equalsIgnoreCase("checkpoints")) {
					String Arena = S.getKorrektArenenName(args[2]);
					if (!S.existArena(Arena)) {
						p.sendMessage(Data.p + "§8Die Arena " + Arena + " existiert nicht.");
						return true;
					}
					// ON and An switch checkpoints on, and Aus and OFF switch them off, case
					// ignored. The status goes to S as the text true or false. Any other word
					// changes nothing and sends no message.
					if (args[3].equalsIgnoreCase("ON") || args[3].equalsIgnoreCase("An")) {
						S.setCheckPointStatus(Arena, "true");
						p.sendMessage(Data.p + "§8Du hast die CheckPoints in Arena " + Arena + " eingeschaltet.");
					}
					if (args[3].equalsIgnoreCase("Aus") || args[3].equalsIgnoreCase("OFF")) {
						S.setCheckPointStatus(Arena, "false");
						p.sendMessage(Data.p + "§8Du hast die CheckPoints in Arena " + Arena + " ausgeschaltet.");
					}
					return true;
				} else if (args[1].equalsIgnoreCase("setcheckpoints")) {
					String Arena = S.getKorrektArenenName(args[2]);
					if (!S.existArena(Arena)) {
						p.sendMessage(Data.p + "§8Die Arena " + Arena + "§8 existiert nicht.");
						return true;
					} else if (!S.isCheckPointEnabled(Arena)) {
						p.sendMessage(Data.p + "§8Es sind auf der Arena " + Arena + "§8 keine CheckPoints aktiviert.");
						return true;
					}
					int CheckPoint;
					try {
						CheckPoint = Integer.parseInt(args[3]);
					} catch (NumberFormatException e) {
						p.sendMessage("§8/JumpnRun Arena setcheckpoints <Arena> <1 - 5>");
						return true;
					}
					// Both ends count: 1 and 5 are accepted, while 0 or 6 gets the range message.
					// A non-number such as x was already answered with the usage by the catch
					// above.
					if (CheckPoint <= 5 && CheckPoint >= 1) {
						S.setCheckPoint(Arena, CheckPoint, p);
						p.sendMessage(Data.p + "§8Du hast erfolgreich den CheckPoint " + CheckPoint + "§8 für Arena "
								+ Arena + "§8 gesetzt.");
						return true;
					} else {
						p.sendMessage(Data.p + "§8Die CheckPoints müssen zwischen 1 und 5 liegen.");
						return true;
					}
				} else if (args[1].equalsIgnoreCase("setzeit") || args[1].equalsIgnoreCase("settime")) {
					String Arena = S.getKorrektArenenName(args[2]);
					// Parsed before the arena is checked to exist, so a non-number gets the usage
					// even for an unknown arena.
					int Zeit;
					try {
						Zeit = Integer.parseInt(args[3]);
					} catch (NumberFormatException e) {
						p.sendMessage("§8/JumpnRun Arena settime <Arena> <Minuten>");
						return true;
					}
					if (!S.existArena(Arena)) {
						p.sendMessage(Data.p + "§8Die Arena " + Arena + " §8existiert nicht.");
						return true;
					}
					// Only the upper limit is checked here: 120 is accepted and 121 rejected.
					// S.setArenaTime receives the value in minutes as typed.
					if (Zeit > 120) {
						p.sendMessage(Data.p + "§8Die Zeit kann nicht höher als 2 Stunden (120 Min) sein.");
						return true;
					}
					S.setArenaTime(Arena, Zeit);
					p.sendMessage(
							Data.p + "§8Du hast die Zeit für Arena " + Arena + "§8 auf " + Zeit + "§8 Minuten gesetzt.");
					return true;
				}
			}
			// Reached by any argument count above four or any word combination that no branch
			// matched. The player then gets no reply.
			return true;
		}
		// Only reached if this executor is called for a command with another name.
		return true;
	}

}
