package at.galsano;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class Data {
	
	// Vor jeder Nachricht an Spieler
	public static String p = "§6[JumpnRun] §7";
	// Alle Spieler, die gerade im JumpnRun sind
	public static List<Player> jumpnrun = new ArrayList<Player>();
	
}
