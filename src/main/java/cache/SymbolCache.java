package cache;

import com.valvovik.android.data.model.Symbol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The symbol lists the search page fetched, kept for the run by list type, so reopening the page
 * does not fetch them again.
 */
public class SymbolCache {

    private static final SymbolCache INSTANCE = new SymbolCache();

    private final Map<Integer, ArrayList<Symbol>> lists = new HashMap<>();

    public static SymbolCache getInstance() {
        return INSTANCE;
    }

    /** The cached list of a type, or null when it was not fetched yet. */
    public synchronized ArrayList<Symbol> get(int type) {
        return lists.get(type);
    }

    public synchronized void put(int type, ArrayList<Symbol> symbols) {
        lists.put(type, symbols);
    }
}
