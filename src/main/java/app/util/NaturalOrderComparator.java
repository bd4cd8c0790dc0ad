package app.util;

import java.util.Comparator;

/**
 * Comparator that compares the string forms of objects in natural order: runs of digits are
 * compared by their numeric value, and whitespace and zeros before a character are skipped.
 * When everything else is equal, the number of skipped zeros decides.
 */
public class NaturalOrderComparator implements Comparator<Object> {

  /**
   * Compares toString() of both arguments, so neither may be null. Leading zeros are skipped, so
   * "007" and "7" compare equal until the end, where the zero counts decide.
   */
  @Override
  public int compare(Object o1, Object o2) {

    String f1 = o1.toString();
    String f2 = o2.toString();
    // Each pass skips whitespace and zeros, compares one character pair, then advances both
    // indexes. The end of a string reads as char 0.
    for (int i1 = 0, i2 = 0; true; i1++, i2++) {
      char c1 = safeCharAt(f1, i1);
      char c2 = safeCharAt(f2, i2);

      // skipping whitespace and zeros, counting the zeros since the last whitespace
      int zeros1 = 0;
      // A whitespace resets the count, so only zeros directly before the next character are
      // counted. For example, "0 07" counts 1.
      while (Character.isSpaceChar(c1) || c1 == '0') {
        if (c1 == '0') {
          zeros1++;
        } else {
          zeros1 = 0;
        }
        i1++;
        c1 = safeCharAt(f1, i1);
      }
      int zeros2 = 0;
      while (Character.isSpaceChar(c2) || c2 == '0') {
        if (c2 == '0') {
          zeros2++;
        } else {
          zeros2 = 0;
        }
        i2++;
        c2 = safeCharAt(f2, i2);
      }

      // Compares the remaining digit runs. A longer run is larger. With equal lengths, the first
      // differing digit decides. For example, "12" is less than "9" is false, since 2 digits beat
      // 1.
      if (Character.isDigit(c1) && Character.isDigit(c2)) { // comparing numbers
        String n1 = f1.substring(i1);
        String n2 = f2.substring(i2);
        int j1 = 0;
        int j2 = 0;

        char l1, l2;
        int ret = 0;

        do {
          l1 = safeCharAt(n1, j1);
          l2 = safeCharAt(n2, j2);

          if (!Character.isDigit(l1) && !Character.isDigit(l2)) {
            break;
          }
          if (!Character.isDigit(l1)) {
            ret = -1;
            break;
          }
          if (!Character.isDigit(l2)) {
            ret = 1;
            break;
          }

          if (l1 < l2) {
            if (ret == 0) {
              ret = -1;
            }
          } else if (l1 > l2) {
            if (ret == 0) {
              ret = 1;
            }
          } else if ((l1 == 0) && (l2 == 0)) {
            break;
          }

          j1++;
          j2++;
        } while (true);

        // Equal runs fall through, and the character comparison continues at the first digit.
        if (ret != 0) {
          return ret;
        }
      }

      // Both strings ended together, so the string with fewer skipped zeros sorts first.
      if ((c1 == 0) && (c2 == 0)) {
        return zeros1 - zeros2;
      } else if (c1 < c2) {
        return -1;
      } else if (c1 > c2) {
        return 1;
      }

    }
  }

  /**
   * Returns char 0 past the end of the string, so callers must treat 0 as end of input.
   */
  public static char safeCharAt(String s, int idx) {
    if (idx >= s.length()) {
      return 0;
    }
    return s.charAt(idx);
  }
}
