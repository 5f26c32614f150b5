// Stands in for the Badge interface of QBadgeView (q.rorbin.badgeview): a number badge bound to a view.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeGravity(int gravity);
}
