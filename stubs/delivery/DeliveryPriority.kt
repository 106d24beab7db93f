// Stand-in for the datatransport runtime's Priority (here delivery.DeliveryPriority), in the SDK's order.
package delivery

enum class DeliveryPriority { DEFAULT, VERY_LOW, HIGHEST }
