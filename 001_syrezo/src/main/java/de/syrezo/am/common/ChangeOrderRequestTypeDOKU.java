package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * EN: The ChangeOrderRequest is used when modifying an existing order. It is
 * possible to change an OIN and/or PIN.
 * <h1>Table 1a: Valid order combinations Action/Order ID</h1>
 * <table class="table table-striped">
 * <thead>
 * <tr>
 * <th>Actions</th>
 * <th>Delete</th>
 * <th>Insert</th>
 * <th>Update</th>
 * <th>Single value change</th>
 * <th>OrderNumber exist in the DHL system</th>
 * </tr>
 * </thead> <tbody>
 * <tr>
 * <td>OrderID ≠ 0</td>
 * <td>√</td>
 * <td>√<br>
 * </td>
 * <td>√</td>
 * <td>√<br>
 * </td>
 * <td>yes</td>
 * </tr>
 * <tr>
 * <td>OrderID ≠ 0</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>√<br>
 * </td>
 * <td>no</td>
 * </tr>
 * <tr>
 * <td>OrderID = 0</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>no</td>
 * </tr> </tbody>
 * </table>
 * 
 * 
 * <h1>Table 1b: Valid combinations of PieceActions/Piece Nr, depending on
 * action of PieceSet.</h1>
 * <table class="table table-striped">
 * <thead>
 * <tr>
 * <th>Actions</th>
 * <th>Delete</th>
 * <th>Insert</th>
 * <th>Update</th>
 * <th>Single value change</th>
 * <th>Pieces not sent in the message<br>
 * Action ≠ 0</th>
 * <th>Pieces sent in the message</th>
 * </tr>
 * </thead> <tbody>
 * <tr>
 * <td>keine Pos.<br>
 * Action ≠ 0</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>√</td>
 * <td>√</td>
 * <td>invalid</td>
 * </tr>
 * <tr>
 * <td>LineItemNr≠0</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>√</td>
 * </tr>
 * <tr>
 * <td>LineItemNr=0</td>
 * <td>invalid</td>
 * <td>√</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>√</td>
 * </tr>
 * <tr>
 * <td>keine Pos.<br>
 * Action = 0</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * <td>invalid</td>
 * </tr> </tbody>
 * </table>
 * 
 * 
 * <p>
 * Java class for ChangeOrderRequestType_DOKU complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>{@code
 * <complexType name="ChangeOrderRequestType_DOKU">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeOrderRequestType_DOKU")
public class ChangeOrderRequestTypeDOKU {

}
