/*
 * Editor controller for press orders whose behaviour depends on the shipping network of the first
 * part delivery's post order. That network decides which regions collectItems offers and whether
 * isAvisierungEnabled is true; the other overrides return fixed answers.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.booking.Order;
import de.syrezo.rubens.project.ProductCategory;
import de.syrezo.rubens.project.CollectionPoint;
import de.syrezo.rubens.project.DestinationTable;
import de.syrezo.rubens.project.ProjectPanelController;
import de.syrezo.rubens.project.Region;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.franking.fee.ShipmentFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class PresseProjectController extends ProjectPanelController
{
    public PresseProjectController(Order order)
    {
        super(order);
    }

    @Override
    public boolean isPrintingMode()
    {
        return true;
    }

    @Override
    public List<Region> collectItems(DestinationTable map, boolean includeStatistically)
    {
        // Whole-country networks offer what RoutingRegion.complement returns for the table's
        // targets; SLN offers its collection points minus the targets; any other network leaves
        // the list empty. The result is sorted in natural order in every case.
        List<Region> result = new ArrayList<>();
        ProductCategory category = getProject().getFirstPartDelivery().getPostOrder().getShippingNetwork();
        if (category.isWholeCountry()) {
            result.addAll(RoutingRegion.complement(map.getTargets()));
        } else if (category == ProductCategory.SLN) {
            result.addAll(Arrays.asList(CollectionPoint.listFor(ProductCategory.SLN)));
            result.removeAll(map.getTargets());
        }
        Collections.sort(result);
        return result;
    }

    @Override
    public boolean isInfopostNationalMode()
    {
        return false;
    }

    @Override
    public boolean isAlwaysVisible()
    {
        return true;
    }

    @Override
    public ItemDimensions getMinimumSize()
    {
        // Size limits are not supported by this controller; every caller gets an
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Use PresseProjectController");
    }

    @Override
    public ItemDimensions getMaximumSize()
    {
        throw new UnsupportedOperationException("Use PresseProjectController");
    }

    @Override
    public boolean isDickeGewichtEnabled()
    {
        return true;
    }

    @Override
    public List<ShipmentFormat> getCategories()
    {
        // Press items go as letters of the four letter formats.
        return new ArrayList<>(EnumSet.range(ShipmentFormat.STANDARD, ShipmentFormat.MAXI));
    }

    @Override
    public boolean isAvisierungEnabled()
    {
        // False only for SDS; the equals call is made on the constant, so a null network counts as
        // enabled.
        return !ProductCategory.SDS.equals(getProject().getFirstPartDelivery().getPostOrder().getShippingNetwork());
    }
}
