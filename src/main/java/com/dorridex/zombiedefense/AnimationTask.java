package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

/**
 * Plays the hero's fire frames while the tower is firing (state 2), then returns it to the idle
 * pose. A weapon that does not hit at once, the flamethrower or the grenade, takes effect when
 * its frames have played.
 */
final class AnimationTask extends Task {
    private final WeaponTower tower;

    AnimationTask(WeaponTower tower, int delay, boolean repeat, int period) {
        super(delay, repeat, period);
        this.tower = tower;
    }

    public final void run() {
        if (WeaponTower.getState(tower) != 2) {
            return;
        }
        if (tower.getFrame() < tower.getFrameSequenceLength() - 1) {
            tower.nextFrame();
            return;
        }
        if (!tower.getCurrentWeapon().isInstant()) {
            WeaponTower.getSelectionListener(tower).useSpecialWeapon();
        }
        tower.setAnimation(1);
    }
}
