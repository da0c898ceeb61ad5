/*
 * Checks the plugin end to end on the test server: the default config, keeping an existing one,
 * manual and timed purges, permission, reload and disabling. Each test starts with a new temporary
 * folder and server. run feeds console lines and returns all output since that test's first run,
 * so assertions search one growing text.
 */
package com.raltavex.nogoditems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Server;
import org.bukkit.event.server.PluginEnableEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainClassTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final StreamHandler log = new StreamHandler(out, new SimpleFormatter());
	private Server server;

	/** Starts the stand-in server on the first call; returns all that it printed and logged. */
	private String run(String... lines) throws Exception {
		// The server is built on the first call, so a test can write config.yml before the plugin
		// enables.
		if (server == null) {
			System.setOut(new PrintStream(out, true));
			Logger.getLogger("Minecraft").addHandler(log);
			server = new Server(folder.getRoot());
		}
		for (String line : lines) {
			server.console(line);
		}
		// StreamHandler buffers records, so without this flush the latest log lines could be
		// missing from the text.
		log.flush();
		return out.toString();
	}

	private Path config() {
		return folder.getRoot().toPath().resolve("plugins/NoGodItems/config.yml");
	}

	@Test
	public void firstStartWritesDefaults() throws Exception {
		assertTrue(run().contains("[NoGodItems] No default configuration found."));
		assertEquals("TimeBetweenChecks: 300\nmessage: true\nEnchantmentLimit: 5\n", Files.readString(config()));
	}

	@Test
	public void existingConfigIsKept() throws Exception {
		Files.createDirectories(config().getParent());
		Files.writeString(config(), "EnchantmentLimit: 2\n");
		run();
		assertEquals("EnchantmentLimit: 2\n", Files.readString(config()));
	}

	@Test
	public void purgeRemovesItemsOverTheLimit() throws Exception {
		// With the default limit of 5, the level-6 sword and cap are removed, while the stick and
		// boots at exactly 5 stay.
		String text = run("join Alex", "join Bea", "give Alex inventory SWORD SHARPNESS 6", "give Alex inventory STICK SHARPNESS 5",
				"give Alex helmet CAP PROTECTION 6", "give Bea boots BOOTS PROTECTION 5", "ngi", "inv Alex", "inv Bea");
		assertTrue(text.contains("[Alex] You were in posession of an illegal god item and it has been removed!\n"
				+ "[CONSOLE] \u00a7a[NGI] All of the god items have been purged!\nAlex: STICK{SHARPNESS=5}\nBea: BOOTS{PROTECTION=5}\n"));
		assertTrue(text.contains("INFO: CONSOLE has purged"));
	}

	@Test
	public void reloadReachesCommandAndAutomaticPurge() throws Exception {
		run("join Alex");
		Files.writeString(config(), "TimeBetweenChecks: 300\nmessage: false\nEnchantmentLimit: 3\n");
		run("ngi reload", "give Alex inventory SWORD SHARPNESS 4", "ngi", "give Alex helmet CAP PROTECTION 4");
		// This first tick is tick 0, when the automatic purge runs and removes the cap at
		// protection 4 under the reloaded limit of 3, with no player message since message is
		// false.
		server.tick();
		String text = run("inv Alex");
		assertTrue(text.contains("[CONSOLE] \u00a7a[NGI] The configuration has been reloaded!"));
		assertTrue(text.contains("Alex:\n"));
		assertFalse(text.contains("You were"));
	}

	@Test
	public void automaticPurgeRunsAtOnceThenEveryTimeBetweenChecks() throws Exception {
		run("join Alex", "give Alex inventory SWORD SHARPNESS 6");
		server.callEvent(new PluginEnableEvent(new MainClass()));
		server.tick();
		run("give Alex boots BOOTS PROTECTION 6");
		for (int i = 0; i < 5999; i++) {
			server.tick();
		}
		run("inv Alex");
		server.tick();
		// The boots given after the tick-0 purge are still there after tick 5999 and gone at tick
		// 6000, which is 300 times 20 ticks.
		assertTrue(run("inv Alex").contains("Alex: BOOTS{PROTECTION=6}\n[Alex] You were in posession of an illegal god item and it has been removed!\nAlex:\n"));
		// Three pieces mean two automatic purge logs, at ticks 0 and 6000, so the enable event for
		// another MainClass instance started no extra purge.
		assertEquals(3, run().split("INFO: All").length);
	}

	@Test
	public void purgeNeedsPermission() throws Exception {
		// Alex joined with no permissions, so the command fails, the usage from plugin.yml is
		// shown and the sword stays.
		assertTrue(run("join Alex", "give Alex inventory SWORD SHARPNESS 6", "as Alex ngi", "inv Alex").contains("[Alex] /ngi [reload]\nAlex: SWORD{SHARPNESS=6}\n"));
	}

	@Test
	public void stopLogsDisabled() throws Exception {
		assertTrue(run("stop").contains("[NoGodItems] Disabled!"));
	}
}
