// Stand-in for Unity Ads' SCAR request builder for bidding (merged name S5.a_2): a.a is the request agent.
package S5

class a_2(@JvmField val a: Agent) {
    class Agent(@JvmField val a: String)
}
