// Stand-in for the PXInapp SDK's product.
package fr.jalrevan.pxinapp;

public class PXInappProduct {
}
