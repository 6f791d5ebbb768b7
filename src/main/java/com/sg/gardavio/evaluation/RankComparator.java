package com.sg.gardavio.evaluation;

import com.sg.gardavio.data.Achievement;

import java.util.Comparator;

/**
 * Orders entries with state 2 after all others. Within the rest, higher states come first; equal
 * states compare as 0.
 */
final class RankComparator
implements Comparator {
    final AchievementScreen owner;

    RankComparator(AchievementScreen achievementScreen) {
        this.owner = achievementScreen;
    }

    @Override
    public final int compare(Object object, Object object2) {
        Achievement achievement = (Achievement)object;
        Achievement achievement2 = (Achievement)object2;
        return achievement.getState() == achievement2.getState() ? 0 : achievement.getState() == 2 && achievement2.getState() != 2 || (achievement.getState() == 2 || achievement2.getState() != 2) && achievement.getState() <= achievement2.getState() ? 1 : -1;
    }
}
