package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * Presents a java.util.regex Matcher and its input as a match result. The matcher serves as a live
 * MatchResult, so every group, range and value read reflects its current state. Groups come out
 * two ways: as MatchGroup objects, null for a group whose range start is negative, and as strings,
 * with "" for a null group. next builds a new matcher over the same input, so this object's
 * matcher is never advanced.
 */
final class RegexMatcherResult implements RegexMatch {
    private final Matcher matcher;
    private final CharSequence input;
    private final MatchGroups groups;
    private List groupList;

    public RegexMatcherResult(Matcher matcher, CharSequence charSequence) {
        matcher.getClass();
        charSequence.getClass();
        this.matcher = matcher;
        this.input = charSequence;
        final class GroupCollection extends BaseCollection implements MatchGroups {

            @Override
            public final boolean contains(Object object) {
                // Only a null or a MatchGroup reaches the lookup. A null can match, because get
                // returns null for some groups.
                if (object != null && !(object instanceof MatchGroup)) {
                    return false;
                }
                return containsGroup((MatchGroup) object);
            }

            @Override
            public int getSize() {
                // Group 0, the whole match, counts too. For example, the pattern "(a)(b)?" has
                // groupCount 2, so the size is 3.
                return RegexMatcherResult.this.matchResult().groupCount() + 1;
            }

            public boolean containsGroup(MatchGroup group) {
                return super.contains(group);
            }

            @Override
            public MatchGroup get(int n) {
                IndexRange range = RegexUtils.groupRange(RegexMatcherResult.this.matchResult(), n);
                // A negative range start yields null here instead of a MatchGroup.
                if (range.getStart().intValue() >= 0) {
                    return new MatchGroup(Objects.requireNonNull(RegexMatcherResult.this.matchResult().group(n)), range);
                }
                return null;
            }

            @Override
            public boolean isEmpty() {
                // The size is at least 1 because of group 0, so this collection is never empty.
                return false;
            }

            @Override
            public Iterator iterator() {
                // Maps each index from ArrayUtils.indices(this) through get, so the iteration can
                // yield null entries.
                return SequenceUtils.map(ArrayUtils.asSequence(ArrayUtils.indices(this)), n -> this.get((Integer) n)).iterator();
            }
        }
        this.groups = new GroupCollection();
    }

    private final MatchResult matchResult() {
        return this.matcher;
    }

    @Override
    public MatchGroups getGroups() {
        return this.groups;
    }

    @Override
    public List getGroupValues() {
        // The value list is built on the first call and cached in groupList. Later calls return
        // the same instance.
        List list = this.groupList;
        if (list == null) {
            list = new BaseList() {

                @Override
                public final boolean contains(Object object) {
                    // Only strings can be members, so any other argument returns false without
                    // searching.
                    if (!(object instanceof String)) {
                        return false;
                    }
                    return containsName((String) object);
                }

                @Override
                public int getSize() {
                    return RegexMatcherResult.this.matchResult().groupCount() + 1;
                }

                public boolean containsName(String name) {
                    return super.contains(name);
                }

                @Override
                public String get(int n) {
                    String value = RegexMatcherResult.this.matchResult().group(n);
                    // A group that took no part becomes "". For example, "(a)?b" matched against
                    // "b" gives ["b", ""].
                    if (value == null) {
                        value = "";
                    }
                    return value;
                }

                public int indexOfName(String name) {
                    return super.indexOf(name);
                }

                @Override
                public final int indexOf(Object object) {
                    // Non-string arguments cannot be found, so the result is -1, as List requires.
                    if (!(object instanceof String)) {
                        return -1;
                    }
                    return indexOfName((String) object);
                }

                public int lastIndexOfName(String name) {
                    return super.lastIndexOf(name);
                }

                @Override
                public final int lastIndexOf(Object object) {
                    if (!(object instanceof String)) {
                        return -1;
                    }
                    return lastIndexOfName((String) object);
                }
            };
            this.groupList = list;
        }
        list.getClass();
        return list;
    }

    @Override
    public IndexRange getRange() {
        return RegexUtils.range(this.matchResult());
    }

    @Override
    public String getValue() {
        // group() throws IllegalStateException if the matcher holds no match. getClass then
        // rejects a null value.
        String value = this.matchResult().group();
        value.getClass();
        return value;
    }

    @Override
    public RegexMatch next() {
        // an empty match advances by one character so the search makes progress
        int n = this.matchResult().end() + (this.matchResult().end() == this.matchResult().start() ? 1 : 0);
        // Example: an empty match at 3..3 gives n = 4. With an input of length 3, 4 > 3 and the
        // result is null. A match at 2..5 gives n = 5.
        if (n > this.input.length()) {
            return null;
        }
        // The fresh matcher leaves this object's matcher, and so its answers, unchanged.
        Matcher nextMatcher = this.matcher.pattern().matcher(this.input);
        nextMatcher.getClass();
        return RegexUtils.findNext(nextMatcher, n, this.input);
    }
}
