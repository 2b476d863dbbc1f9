/*
 * Validates one list item (a whole number, with an optional leading minus and an optional "low -
 * high" range) and returns it rebuilt as a String. The constructor compiles a regex whose four
 * groups always exist. getPattern hands that regex to the superclass, and toObject reads the
 * groups by fixed number, parses them, checks the bounds and rebuilds the text. For example, with
 * ranges on, "007 - 12" becomes "7-12".
 */
package com.bellator.identity.imanager.ui.web.application.imanager.domain.data.converter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import wicket.util.convert.ConversionException;
import wicket.util.lang.Objects;

public class NumberStringListRegexConverter extends AbstractRegexListConverter<String>
{
    private final Pattern pattern;
    private final int validMin;
    private final int validMax;

    public NumberStringListRegexConverter()
    {
        this(false, false, -1, -1);
    }

    public NumberStringListRegexConverter(boolean supportsNegation,
            boolean supportsRange, int validMin, int validMax)
    {
        StringBuilder patternBuilder = new StringBuilder("^");
        if (supportsNegation)
        {
            // Optional minus sign is group 1; without negation an empty group 1 keeps
            // toObject's group numbers the same.
            patternBuilder.append("(\\-)?");
        }
        else
        {
            patternBuilder.append("()");
        }
        patternBuilder.append("(\\d+)");
        if (supportsRange)
        {
            patternBuilder.append("(\\s*\\-\\s*(\\d+))?");
        }
        else
        {
            // Two empty groups keep groups 3 and 4 defined, so group 3 matches empty and toObject
            // takes the single-number path.
            patternBuilder.append("()()");
        }
        patternBuilder.append("$");

        pattern = Pattern.compile(patternBuilder.toString());
        this.validMin = validMin;
        this.validMax = validMax;
    }

    @Override
    protected Pattern getPattern()
    {
        return pattern;
    }

    @SuppressWarnings("deprecation")
	@Override
    protected String toObject(Matcher matcher)
    throws ConversionException
    {
        // Group 1 is null when the optional minus did not match and empty when negation is off, so
        // negated is true only for an actual "-".
        boolean negated = Objects.equal(matcher.group(1), "-");

        StringBuilder strb = new StringBuilder(negated ? "-" : "");

        int min;
        try
        {
            // parseInt drops leading zeros ("007" gives 7) and throws NumberFormatException, an
            // IllegalArgumentException, for digit runs beyond int range.
            min = Integer.parseInt(matcher.group(2));
            // The bound is compared with the digits alone, so with negation on "-3" is tested as
            // 3.
            if (validMin >= 0 && min < validMin)
            {
                throw new ConversionException("Number " + min + " is less than " + validMin);
            }

            strb.append(min);
        }
        catch (IllegalArgumentException e)
        {
            throw new ConversionException("Invalid number " + matcher.group(2));
        }

        int max;
        if (StringUtils.isNotEmpty(matcher.group(3)))
        {
            strb.append("-");
            try
            {
                max = Integer.parseInt(matcher.group(4));
            }
            catch (IllegalArgumentException e)
            {
                throw new ConversionException("Invalid number " + matcher.group(4));
            }
            if (max < min)
            {
                throw new ConversionException("Number " + max + " is less than " + min);
            }

            strb.append(max);
        }
        else
        {
            // A single number counts as a range of one, so the upper bound check below covers it
            // too.
            max = min;
        }

        // Because max is at least min here, checking max alone keeps the whole range under
        // validMax; for example, validMax 10 rejects "5-12".
        if (validMax >= 0 && max > validMax)
        {
            throw new ConversionException("Number " + max + " is greater than " + validMax);
        }

        return strb.toString();
    }
}
