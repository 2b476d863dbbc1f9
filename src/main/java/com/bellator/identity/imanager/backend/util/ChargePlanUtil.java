/*
 * Turns a connection's metered usage into a base charge under a ChargePlan. Both public methods
 * choose the usage quantity from the plan's unit meter: a connection count of one, elapsed
 * microseconds converted to hours, minutes or seconds, or received plus sent bytes scaled to
 * gigabytes or megabytes. An overloaded private helper then multiplies the unit cost by that
 * quantity divided by the unit quantity. One path uses double arithmetic, the other BigDecimal
 * rounded to DECIMAL64, and both return zero when no charge applies.
 */
package com.bellator.identity.imanager.backend.util;

import com.bellator.common.logging.LoggingObject;
import com.bellator.identity.common.data.ChargePlan;
import com.bellator.identity.common.data.MeterFactor;
import com.bellator.identity.common.data.TimeUnit;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;

public class ChargePlanUtil extends LoggingObject
{
    //
    // Constants.
    //
    private static final BigDecimal GB_DIVIDER = BigDecimal.valueOf(1000000000L);
    /**
     * These are decimal units, not binary ones, so 1,500,000 bytes counts as 1.5 MB here.
     */
    private static final BigDecimal MB_DIVIDER = BigDecimal.valueOf(1000000L);
    
    
    /**
     * Returns 0 when the plan is null, its unit cost or unit quantity is not positive, or its
     * meter matches no branch. Only the argument the chosen meter needs is read, so a count meter
     * never touches the time or byte values.
     */
    public static double calculateBaseCharge(ChargePlan charge, BigInteger finTimeMicro, BigInteger bytesReceived, BigInteger bytesSent)
    {
        double baseCharge = 0f;
        
        // The positive unit quantity checked here is what keeps the helpers from dividing by zero.
        if ( (charge != null) && (charge.getUnitCost() > 0f) && (charge.getUnitQuantity() > 0) )
        {
            //
            // Calculate primary charges.
            //
            if ( charge.getUnitMeter() == MeterFactor.PER_CONNECTION_COUNT )
            {
                baseCharge = calculateBaseCharge(charge, 1f);
            }            
            //
            // Hours.
            //
            else if ( charge.getUnitMeter() == MeterFactor.PER_CONNECTION_HOUR )
            {
                // longValue keeps only the low 64 bits of the BigInteger, so a time beyond the
                // long range does not arrive intact.
                baseCharge = calculateBaseCharge(charge, TimeUnit.HOURS.convertFrom(finTimeMicro.longValue(), TimeUnit.MICROSECONDS));
            }
            //
            // Minutes.
            //
            else if ( charge.getUnitMeter() == MeterFactor.PER_CONNECTION_MINUTE )
            {
                baseCharge = calculateBaseCharge(charge, TimeUnit.MINUTES.convertFrom(finTimeMicro.longValue(), TimeUnit.MICROSECONDS));
            }            
            //
            // Seconds.
            //
            else if ( charge.getUnitMeter() == MeterFactor.PER_CONNECTION_SECOND )
            {     
                baseCharge = calculateBaseCharge(charge, TimeUnit.SECONDS.convertFrom(finTimeMicro.longValue(), TimeUnit.MICROSECONDS));
            }            
            //
            // GBytes.
            //
            else if ( charge.getUnitMeter() == MeterFactor.PER_BANDWIDTH_GB )
            {                
                // Dividing by a power of ten always terminates, so this unrounded divide cannot
                // throw; the quotient is then narrowed to float. Example: 1,000,000,000 received
                // plus 500,000,000 sent gives 1.5 GB, which at unit cost 2 per unit quantity 1 is
                // 3.0.
                baseCharge = calculateBaseCharge(charge, new BigDecimal(bytesReceived).add(new BigDecimal(bytesSent)).divide(GB_DIVIDER).floatValue());
            }
            //
            // MBytes.
            //
            else if ( charge.getUnitMeter() == MeterFactor.PER_BANDWIDTH_MB )
            {                
                baseCharge = calculateBaseCharge(charge, new BigDecimal(bytesReceived).add(new BigDecimal(bytesSent)).divide(MB_DIVIDER).floatValue());
            }
        }
        
        return baseCharge;
    }
    
    /**
     * Uses the same guards and meter choice as the double version, but keeps the quantity as a
     * BigDecimal built from the BigInteger inputs, so there is no long or float narrowing.
     */
    public static BigDecimal calculatePreciseBaseCharge(ChargePlan charge, BigInteger finTimeMicro, BigInteger bytesReceived, BigInteger bytesSent)
    {
        BigDecimal baseCharge = BigDecimal.ZERO;
        
        if ( (charge != null) && (charge.getUnitCost() > 0f) && (charge.getUnitQuantity() > 0) )
        {
            //
            // Calculate primary charges.
            //
            if ( charge.getUnitMeter() == MeterFactor.PER_CONNECTION_COUNT )
            {
                baseCharge = calculateBaseCharge(charge, BigDecimal.ONE);
            }            
            //
            // Hours.
            //
            else if ( charge.getUnitMeter() == MeterFactor.PER_CONNECTION_HOUR )
            {
                baseCharge = calculateBaseCharge(charge, TimeUnit.HOURS.convertFrom(new BigDecimal(finTimeMicro), TimeUnit.MICROSECONDS));
            }
            //
            // Minutes.
            //
            else if ( charge.getUnitMeter() == MeterFactor.PER_CONNECTION_MINUTE )
            {
                baseCharge = calculateBaseCharge(charge, TimeUnit.MINUTES.convertFrom(new BigDecimal(finTimeMicro), TimeUnit.MICROSECONDS));
            }            
            //
            // Seconds.
            //
            else if ( charge.getUnitMeter() == MeterFactor.PER_CONNECTION_SECOND )
            {     
                baseCharge = calculateBaseCharge(charge, TimeUnit.SECONDS.convertFrom(new BigDecimal(finTimeMicro), TimeUnit.MICROSECONDS));
            }            
            //
            // GBytes.
            //
            else if ( charge.getUnitMeter() == MeterFactor.PER_BANDWIDTH_GB )
            {                
                // The quotient here is rounded to 16 significant digits before the helper sees it.
                baseCharge = calculateBaseCharge(charge, new BigDecimal(bytesReceived).add(new BigDecimal(bytesSent)).divide(GB_DIVIDER, MathContext.DECIMAL64));
            }
            //
            // MBytes.
            //
            else if ( charge.getUnitMeter() == MeterFactor.PER_BANDWIDTH_MB )
            {                
                baseCharge = calculateBaseCharge(charge, new BigDecimal(bytesReceived).add(new BigDecimal(bytesSent)).divide(MB_DIVIDER, MathContext.DECIMAL64));
            }
        }
        
        return baseCharge;
    }
    
    /**
     * Divides the value by the unit quantity first and then scales it by the unit cost; the
     * callers have already ensured the quantity is positive.
     */
    private static double calculateBaseCharge(ChargePlan charge, double value)
    {
        return charge.getUnitCost() * ((value) / charge.getUnitQuantity());
    }
    
    private static BigDecimal calculateBaseCharge(ChargePlan charge, BigDecimal value)
    {
        // DECIMAL64 rounding is needed because a quotient such as 1 divided by 3 has no exact
        // decimal form and would otherwise throw. With unit cost 0.5, quantity 3 and value 1, this
        // gives 0.3333333333333333 times 0.5, which is 0.16666666666666665.
        return BigDecimal.valueOf(charge.getUnitCost()).multiply((value).divide(BigDecimal.valueOf(charge.getUnitQuantity()), MathContext.DECIMAL64));
    }
}
