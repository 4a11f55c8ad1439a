/*
 * Runs the stub server's console main on scripted lines piped through System.in and compares all
 * it printed with an expected transcript, which shows when experience goes to the player, with a
 * pickup sound line, or stays to drop.
 */
package com.github.seldenor.instantxp;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.bukkit.ServerKt;
import org.junit.Test;

public class InstantXPTest {
  private static final String PICKUP = "alice hears ENTITY_EXPERIENCE_ORB_PICKUP\n";

  private static String console(String... lines) {
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
    System.setOut(new PrintStream(printed));
    try {
      ServerKt.main();
    } finally {
      // Restored in finally so a throwing main leaves later tests on the real streams.
      System.setIn(in);
      System.setOut(out);
    }
    return printed.toString();
  }

  @Test
  public void blockFishingAndFurnaceExperienceGoesToThePlayer() {
    // Totals accumulate: 3, then 3 + 2 = 5, then 5 + 4 = 9.
    assertEquals(PICKUP + "alice has 3 xp, 0 left to drop\n" + PICKUP + "alice has 5 xp, 0 left to drop\n"
        + PICKUP + "alice has 9 xp, 0 left to drop\n", console("break alice 3", "fish alice 2", "smelt alice 4"));
  }

  @Test
  public void cancelledEventsAndNoExperienceAreLeftAlone() {
    assertEquals("alice has 0 xp, 3 left to drop\nalice has 0 xp, 2 left to drop\nalice has 0 xp, 0 left to drop\n",
        console("break alice 3 cancelled", "fish alice 2 cancelled", "break alice 0"));
  }

  @Test
  public void onlyASoleKillerTakesTheKillsExperience() {
    // The zombie's second death drops all 5, and the spider, damaged by both alice and bob, keeps
    // its 4.
    assertEquals("alice has 0 xp\nalice has 0 xp\n" + PICKUP + "zombie drops 0 xp\nzombie drops 5 xp\n"
        + "alice has 5 xp\nbob has 0 xp\nspider drops 4 xp\n",
        console("hit alice zombie", "shoot alice zombie", "die zombie 5", "die zombie 5",
            "hit alice spider", "shoot bob spider", "die spider 4"));
  }
}
