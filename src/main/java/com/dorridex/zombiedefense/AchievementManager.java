package com.dorridex.zombiedefense;

import com.dorridex.engine.RecordStore2;
import com.dorridex.engine.Scheduler;

import java.util.Hashtable;
import java.util.Vector;

/**
 * AchievementManager manages game achievements by tracking player progress,
 * unlocking achievements, persisting achievement states, and notifying the
 * game scene when achievements are earned.
 * 
 * <p>The class maintains:
 * <ul>
 * <li>State of all 30 achievements (persisted via RecordStore2)</li>
 * <li>Longest game length</li>
 * <li>Counters for various in-game actions (kills, costs, shots, etc.)</li>
 * <li>A queue of pending achievement notifications</li>
 * </ul>
 * 
 */
public final class AchievementManager {
   /** Set when a shot was made with a non-default weapon since the last round end. */
   private boolean specialWeaponFired;

   /** Persistent storage for achievement states. */
   private RecordStore2 store;

   /** Map of achievement IDs to their unlock state ("yes" or "no"). */
   private Hashtable achievementStates;

   /** The game scene that this manager notifies when achievements are earned. */
   private GameScene listener;

   /** The length of the longest game. */
   private int longestGame;

   /** Queue of pending achievement notifications. */
   private Vector pendingNotifications;

   /** Sum of weapon costs and ammo costs. */
   private int totalSpent;

   /** Sum of ammo costs. */
   private int ammoSpent;

   /** Number of onAmmoBought calls with weapon type 3. */
   private int grenadeBuys;

   /** Number of shots with weapon type 3. */
   private int grenadesThrown;

   /** Total number of kills. */
   private int killCount;

   /** Counter for Type 4 zombie kills. */
   private int killsOfType4;

   /** Counter for Type 3 zombie kills. */
   private int killsOfType3;

   /** Counter for Type 2 zombie kills. */
   private int killsOfType2;

   /** Boolean array tracking which weapon types have been unlocked. */
   private boolean[] unlockedFlags;

   /** Number of consecutive Type 1 zombie kills. */
   private int streakCount;

   /** The most recent zombie killed, for pattern detection. */
   private Zombie lastKill;

   /**
    * Constructs a new AchievementManager.
    * 
    * <p>Loads achievement states and the longest game from persistent
    * storage. Weapon types 0 and 3 are pre-marked as unlocked.
    * 
    */
   public AchievementManager() {
      this.pendingNotifications = new Vector<>(4);
      this.store = new RecordStore2("ACHIEVEMENTS");

      this.achievementStates = new Hashtable<>(30);
      this.unlockedFlags = new boolean[4];
      // Types 0 and 3 start unlocked, so ID 9 needs only types 1 and 2 to pass through
      // onWeaponUnlocked.
      this.unlockedFlags[0] = true;
      this.unlockedFlags[3] = true;

      // Keys are "1" to "30", and missing entries default to "no"; markAchievement expects an
      // entry for every ID it receives.
      for (int i = 1; i <= 30; i++) {
         String achievementState = this.store.get(i + "", "no");
         this.achievementStates.put(i + "", achievementState);
      }

      try {
         // If the stored value does not parse, only a message is printed and longestGame stays 0.
         this.longestGame = Integer.parseInt(this.store.get("Longest Game", "0"));
      }
      catch (Exception e) {
         System.out.println("error parsing");
      }
   }

   /**
    * Sets the game scene listener that will receive achievement notifications.
    * 
    * @param listener The game scene to notify when achievements are unlocked.
    */
   public final void setListener(GameScene listener) {
      this.listener = listener;
   }

   /**
    * Returns the current state of all achievements.
    * 
    * @return Hashtable mapping achievement IDs (as strings) to their unlock state ("yes" or "no").
    */
   public final Hashtable getAchievementStates() {
      return this.achievementStates;
   }

   
    /**
    * Awards an achievement to the player by scheduling an EnqueueTask for it.
    * 
    * @param achievementId The ID of the achievement to unlock (1-based).
    */
   private void award(int achievementId) {
      // Each call schedules a new task, even for an ID already earned; markAchievement ignores IDs
      // whose state is no longer "no".
      Scheduler.getInstance().schedule(new EnqueueTask(this, 0, achievementId));
   }

   /**
    * Handles end-of-round events and checks applicable achievements.
    * 
    * <p>Also stores a new longest game. Checks the following achievements:
    * <ul>
    * <li>ID 27: the last killed zombie was of type 4</li>
    * <li>ID 28: no non-default weapon was fired although one has ammo</li>
    * <li>ID 6: round count 10</li>
    * <li>ID 7 and ID 5: round count 30</li>
    * <li>ID 3: round count 14</li>
    * <li>ID 2: round count 1</li>
    * </ul>
    * 
    * @param weaponTower The player's defense object (used to check weapon ammo).
    * @param roundCount The number of rounds completed in the game.
    */
   public final void onRoundEnd(WeaponTower weaponTower, int roundCount) {
      // Only a strictly greater count is stored.
      if (roundCount > this.longestGame) {
         this.longestGame = roundCount;
         this.store.put("Longest Game", this.longestGame + "", true);
      }

      // lastKill is not cleared at round end, so it may refer to a kill from an earlier round.
      if ((this.lastKill != null) && (this.lastKill.getType() == 4)) {
         award(27);
      }

      boolean hasLoadedWeapon = false;
      TowerType[] towerTypes = weaponTower.getWeapons();

      for (int i = 0; i < towerTypes.length; i++) {
         // Index 0, the default weapon, and empty slots are skipped.
         if ((i != 0) && (towerTypes[i] != null) && (towerTypes[i].getAmmo() > 0)) {
            hasLoadedWeapon = true;
            break;
         }
      }

      // ID 28 needs a round with no non-default shot while such a weapon has ammo; the flag resets
      // every round.
      if ((!this.specialWeaponFired) && (hasLoadedWeapon)) {
         award(28);
      }
      this.specialWeaponFired = false;

      // Two switches are needed because round 30 awards both 7 and 5, and one switch cannot repeat
      // case 30.
      switch (roundCount) {
         case 30:
            award(7);
            break;
         case 10:
            award(6);
            break;
         default:
            break;
      }

      switch (roundCount) {
         case 30:
            award(5);
            break;
         case 14:
            award(3);
            break;
         case 1:
            award(2);
            break;
      }
   }

   /**
    * Handles the start of a new wave and checks applicable achievements.
    * 
    * <p>Checks the following achievements:
    * <ul>
    * <li>ID 1: wave 1</li>
    * <li>ID 4: wave 30</li>
    * <li>ID 8: wave one below the longest game</li>
    * </ul>
    * 
    * @param waveNumber The current wave number (1-based).
    */
   public final void onWaveStart(int waveNumber) {
      // Example: with a longest game of 12, wave 11 awards ID 8.
      if (waveNumber == this.longestGame - 1) {
         award(8);
      }

      switch (waveNumber) {
         case 1:
            award(1);
            break;
         case 30:
            award(4);
            break;
      }
   }

   /**
    * Handles the unlocking of a new weapon type and checks applicable achievements.
    * 
    * <p>Checks the following achievements:
    * <ul>
    * <li>ID 21: totalSpent reaches 10,000</li>
    * <li>ID 9: all 4 weapon types unlocked</li>
    * <li>ID 11: weapon type 2 unlocked</li>
    * </ul>
    * 
    * @param weaponType The ID of the weapon type that was unlocked.
    */
   public final void onWeaponUnlocked(int weaponType) {
      TowerType towerType = TowerType.getType(weaponType);
      // totalSpent and the other counters are never stored, so they restart with each manager.
      this.totalSpent += towerType.getCost();

      // Once reached, every later call schedules ID 21 again; only the first one changes its
      // state.
      if (this.totalSpent >= 10000) {
         award(21);
      }

      if (weaponType == 2) {
         award(11);
      }

      // weaponType must be 0 to 3; any other value throws here, after the score was already added.
      this.unlockedFlags[weaponType] = true;

      boolean allUnlocked = true;

      for (int i = 0; i < this.unlockedFlags.length; i++) {
         if (!this.unlockedFlags[i]) {
            allUnlocked = false;
            break;
         }
      }

      if (allUnlocked) {
         award(9);
      }
   }

   
   /**
    * Handles ammo purchases and checks applicable achievements.
    * 
    * <p>Checks the following achievements:
    * <ul>
    * <li>ID 21: totalSpent reaches 10,000</li>
    * <li>ID 22: ammoSpent reaches 15,000</li>
    * <li>ID 10: first ammo purchase for weapon type 3</li>
    * </ul>
    * 
    * @param weaponType The ID of the weapon type whose ammo was bought.
    */
   public final void onAmmoBought(int weaponType) {
      TowerType towerType = TowerType.getType(weaponType);
      this.totalSpent += towerType.getAmmoCost();

      if (this.totalSpent >= 10000) {
         award(21);
      }

      this.ammoSpent += towerType.getAmmoCost();

      if (this.ammoSpent >= 15000) {
         award(22);
      }

      if (weaponType == 3) {
         this.grenadeBuys += 1;

         // Only the first purchase for type 3 awards ID 10.
         if (this.grenadeBuys == 1) {
            award(10);
         }
      }
   }

   /**
    * Handles weapon upgrades and checks applicable achievements.
    * 
    * <p>Checks the following achievements:
    * <ul>
    * <li>ID 29: any upgrade</li>
    * <li>ID 30: upgrade to armor level 3</li>
    * </ul>
    * 
    * @param armorLevel The armor level reached by the upgrade.
    */
   public final void onUpgrade(int armorLevel) {
      award(29);

      if (armorLevel == 3) {
         award(30);
      }
   }

   /**
    * Handles player shots and checks applicable achievements.
    * 
    * <p>Checks the following achievements:
    * <ul>
    * <li>ID 12: 50th shot with weapon type 3</li>
    * </ul>
    * 
    * @param weaponType The ID of the weapon type that was fired.
    */
   public final void onShot(int weaponType) {
      if (weaponType != 0) {
         // Any shot with a type other than 0 sets the flag that blocks ID 28 at round end.
         this.specialWeaponFired = true;
      }

      if (weaponType == 3) {
         this.grenadesThrown += 1;

         if (this.grenadesThrown == 50) {
            award(12);
         }
      }
   }

   /**
    * Handles enemy kills and checks applicable achievements.
    * 
    * <p>Checks the following achievements:
    * <ul>
    * <li>ID 15: 150 kills</li>
    * <li>ID 16: 300 kills</li>
    * <li>ID 17: 500 kills</li>
    * <li>ID 18: 1000 kills</li>
    * <li>ID 14: 100 Type 2 zombie kills</li>
    * <li>ID 19: 5 Type 3 zombie kills</li>
    * <li>ID 20: first Type 4 zombie kill</li>
    * <li>ID 26: 5 consecutive Type 1 zombie kills</li>
    * </ul>
    * 
    * @param zombie The zombie instance that was killed.
    */
   public final void onKill(Zombie zombie) {
      this.killCount += 1;

      // Exact matches, so each kill total awards once.
      switch (this.killCount) {
         case 1000:
            award(18);
            break;
         case 500:
            award(17);
            break;
         case 300:
            award(16);
            break;
         case 150:
            award(15);
            break;
      }

      switch (zombie.getType()) {
         case 2:
            this.killsOfType2 += 1;

            if (this.killsOfType2 == 100) {
               award(14);
            }
            break;
         case 3:
            this.killsOfType3 += 1;

            if (this.killsOfType3 == 5) {
               award(19);
            }
            break;
         case 4:
            this.killsOfType4 += 1;

            if (this.killsOfType4 == 1) {
               award(20);
            }
            break;
         case 1:
            // A type 1 kill only extends the streak if the previous kill was also type 1; e.g. 1,
            // 1, 2, 1 leaves the streak at 1.
            if ((this.lastKill != null) && (this.lastKill.getType() == 1)) {
               this.streakCount += 1;
            }
            else {
               this.streakCount = 1;
            }
            break;
      }

      if (zombie.getType() != 1) {
         this.streakCount = 0;
      }

      // Only exactly 5 awards ID 26; a sixth type 1 kill does not schedule it again.
      if (this.streakCount == 5) {
         award(26);
      }

      // The zombie object itself is kept, and its type is read again at the next kill or round
      // end.
      this.lastKill = zombie;
   }

   /**
    * Handles score additions and checks applicable achievements.
    * 
    * <p>Checks the following achievements:
    * <ul>
    * <li>ID 23: score amount of at least 10,000</li>
    * </ul>
    * 
    * @param scoreAmount The amount of score that was added.
    */
   public final void onScoreAdded(int scoreAmount) {
      // This tests a single addition, not a running total.
      if (scoreAmount >= 10000) {
         award(23);
      }
   }

   /**
    * Returns the queue of pending achievement notifications.
    * 
    * @return Vector of pending notifications.
    */
   static Vector getPendingNotifications(AchievementManager manager) {
      return manager.pendingNotifications;
   }

   /**
    * Marks an achievement as unlocked and persists the change.
    * 
    * <p>This method:
    * <ul>
    * <li>Checks if the achievement is still locked ("no")</li>
    * <li>Updates the in-memory state to "yes"</li>
    * <li>Persists the change to RecordStore2</li>
    * <li>Notifies the listener (game scene)</li>
    * </ul>
    * 
    * @param manager The AchievementManager instance.
    * @param achievementId The ID of the achievement to mark as unlocked.
    */
   static void markAchievement(AchievementManager manager, int achievementId) {
      String achievementKey = achievementId + "";
      String currentValue = (String) manager.achievementStates.get(achievementKey);

      // Only a change from "no" writes and notifies, so repeated awards of an ID after the first
      // do nothing.
      if (currentValue.equals("no")) {
         manager.achievementStates.put(achievementKey, "yes");

         // Memory is updated before the store write; the listener is told only after both.
         manager.store.put(achievementKey, "yes", true);

         // With no listener the unlock is still stored, just not shown.
         if (manager.listener != null) {
            manager.listener.showAchievement(achievementId, manager);
         }
      }
   }

}
