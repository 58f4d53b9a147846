/*
 * Builds the list of USDT trading pair names by appending USDT to each symbol in a fixed coin
 * list; for example, BTC becomes BTCUSDT. TradingPairRegistry fills its pairs list in a static
 * initializer the first time the class is used, such as when usdtPairs is first read. It reads
 * SymbolCatalog.coins at that moment. usdtPairs refers to that same mutable list, so later addPair
 * calls also show up through it.
 */
package app.api;

import java.util.ArrayList;
import java.util.List;

public interface TradingPairs {

    class TradingPairRegistry {
        public static List<String> pairs = new ArrayList<>();

        static {
            // Runs in coin-list order, so pairs starts with BTCUSDT, ETHUSDT and XRPUSDT.
            SymbolCatalog.coins.forEach(TradingPairRegistry::addPair);
        }

        /**
         * Has no duplicate check, so adding BTC again gives a second BTCUSDT entry.
         */
        public static void addPair(String symbol) {
            pairs.add(SymbolCatalog.toUsdtPair(symbol));
        }

    }

    interface SymbolCatalog {
        /**
         * Each of these constants equals toUsdtPair of its coin; for example, toUsdtPair("SOL")
         * gives SOL_PAIR.
         */
        String BTC_PAIR = "BTCUSDT";
        String ETH_PAIR = "ETHUSDT";
        String ADA_PAIR = "ADAUSDT";
        String SOL_PAIR = "SOLUSDT";
        String XRP_PAIR = "XRPUSDT";

        /**
         * Read-only. toImmutableList rejects null entries, so a null here would make class
         * initialization fail.
         */
        List<String> coins = ImmutableLists.toImmutableList(new String[]{
                "BTC", "ETH", "XRP", "BNB", "SOL",
                "DOGE", "ADA", "TRX", "XLM", "SUI",
                "LINK", "AVAX", "HBAR", "TON", "BCH",
                "LTC", "DOT", "ONDO", "TAO", "WLD",
                "UNI", "NEAR", "TRUMP", "ETC", "APT",
                "AAVE", "POL", "RENDER", "VET", "FIL",
                "ALGO", "ENA", "FET", "TIA", "ENS",
                "ATOM", "RAY", "ARB", "OP", "S",
                "JUP", "DEXE", "STX", "BNSOL", "SEI",
                "ICP", "IMX", "INJ", "QNT", "SAND",
                "GRT", "GALA", "FORM", "JASMY", "NEXO",
                "PAXG", "XAU", "XAG", "IOTA", "LDO",
                "THETA", "ZRO", "KAIA", "PYTH", "AXS",
                "CAKE", "LAYER", "MOVE", "MANA", "JTO",
                "ZEC", "DYDX", "KAVA", "RUNE", "EGLD",
                "OM", "W", "AR", "APE", "STRK",
                "CFX", "BERA", "CHZ", "AXL", "COMP",
                "JST", "RONIN", "BEAMX", "SUN", "TWT",
                "FTT", "GNO", "MINA", "DASH", "FLUX",
                "RVN", "TFUEL", "ROSE", "ASTR", "ALT",
                "ANKR", "ORDI", "SAGA", "GAS", "VANA",
                "LUNA", "ID", "COW", "YFI", "NXPC",
                "UMA", "T", "POWR", "YGG", "ONE",
                "ERA", "STG", "ACX", "KDA", "DGB",
                "WOO", "GMT", "ENJ", "ICX", "AIXBT",
                "ORCA", "ONT", "RPL", "ZEN", "MASK",
                "COTI", "SSV", "IO", "SKL", "BABY",
                "G", "LRC", "COOKIE", "SXT", "STORJ",
                "ILV", "PIXEL", "HIVE", "DIA", "BAND",
                "LQTY", "METIS", "ANIME", "BIO", "FIDA",
                "TRB"
        });

        static String toUsdtPair(String token) {
            return token + "USDT";
        }
    }

    List<String> usdtPairs = TradingPairRegistry.pairs;
}
