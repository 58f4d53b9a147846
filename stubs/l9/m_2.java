// Renamed AgentWeb DefaultWebClient: d_2 = OpenOtherPageWays
package l9;

public final class m_2 {
    private m_2() {}

    public enum d_2 {
        DERECT,
        ASK,
        DISALLOW
    }
}
