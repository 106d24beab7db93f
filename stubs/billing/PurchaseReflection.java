// Stand-in for the Facebook SDK's InAppPurchaseEventManager (here under billing.PurchaseReflection): reads
// purchases from Play's in-app billing service object by reflection. Only the members the apps call.
package billing;

import android.content.Context;
import android.os.Bundle;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class PurchaseReflection {
    public static final PurchaseReflection instance = new PurchaseReflection();

    private final Set<String> seen = new HashSet<>();

    /** The in-app purchases the billing service holds; none without a service. */
    public static ArrayList<String> getPurchasesInapp(Context context, Object billingService) {
        return instance.filterPurchases(instance.getPurchases(context, "inapp", billingService));
    }

    /** The class [name] as the app's class loader has it, or null. */
    public Class<?> findClass(Context context, String name) {
        try {
            return context.getClassLoader().loadClass(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The method [name] of [owner], or null. */
    public Method findMethod(Class<?> owner, String name) {
        for (Method method : owner.getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        return null;
    }

    /** The purchases of [purchases] not handed out before. */
    public synchronized ArrayList<String> filterPurchases(ArrayList<String> purchases) {
        ArrayList<String> fresh = new ArrayList<>();
        for (String purchase : purchases) {
            if (seen.add(purchase)) {
                fresh.add(purchase);
            }
        }
        return fresh;
    }

    /** The in-app purchase history the billing service holds. */
    public ArrayList<String> getPurchaseHistoryInapp(Context context, Object billingService) {
        return call(billingService, "getPurchaseHistory", 6, context.getPackageName(), "inapp", null, new Bundle());
    }

    /** The purchases of [type] ("inapp" or "subs") the billing service holds. */
    public ArrayList<String> getPurchases(Context context, String type, Object billingService) {
        return call(billingService, "getPurchases", 3, context.getPackageName(), type, null);
    }

    private ArrayList<String> call(Object billingService, String name, Object... args) {
        ArrayList<String> purchases = new ArrayList<>();
        if (billingService == null) {
            return purchases;
        }
        Method method = findMethod(billingService.getClass(), name);
        if (method == null) {
            return purchases;
        }
        try {
            Bundle result = (Bundle) method.invoke(billingService, args);
            ArrayList<String> list = result == null ? null : result.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            if (list != null) {
                purchases.addAll(list);
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            // A service that answers in another form gives no purchases.
        }
        return purchases;
    }
}
