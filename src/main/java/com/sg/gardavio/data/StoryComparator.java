package com.sg.gardavio.data;

import java.util.Comparator;

 /**
  * Orders stories by ascending number for the sort in Story.sortAndIndex.
  */
 final class StoryComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Story s1 = (Story) o1;
        Story s2 = (Story) o2;
        return s1.getNumber() > s2.getNumber() ? 1 : -1;
    }
}
