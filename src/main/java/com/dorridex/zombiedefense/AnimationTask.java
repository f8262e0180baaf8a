package com.dorridex.zombiedefense;

import com.dorridex.engine.Task;

/**
 * Plays the hero's fire frames while the hero is firing (state 2), then returns it to the idle
 * pose. A weapon that does not hit at once, the flamethrower or the grenade, takes effect when
 * its frames have played.
 */
final class AnimationTask extends Task {
    private final WeaponTower hero;

    AnimationTask(WeaponTower hero, int delay, boolean repeat, int period) {
        super(delay, repeat, period);
        this.hero = hero;
    }

    public final void run() {
        if (WeaponTower.getState(hero) != 2) {
            return;
        }
        if (hero.getFrame() < hero.getFrameSequenceLength() - 1) {
            hero.nextFrame();
            return;
        }
        if (!hero.getCurrentWeapon().isInstant()) {
            WeaponTower.getFireListener(hero).useSpecialWeapon();
        }
        hero.setAnimation(1);
    }
}
