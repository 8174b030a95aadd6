/*
 * Checks a CPF string with a regex gate and then the two weighted mod-11 check digits.
 */
package com.utils;

/**
 * A Brazilian CPF: 11 digits, not all the same, whose last two are the check digits of the ones
 * before them.
 */
public class ValidaCPF {

    public static boolean isCPF(String cpf) {
        // Strings of one repeated digit are rejected here because they would pass the digit test:
        // for 11111111111 the sums 54 and 65 both leave 10 mod 11 and give the digit 1.
        if (!cpf.matches("\\d{11}") || cpf.matches("(\\d)\\1{10}")) {
            return false;
        }
        return checkDigit(cpf, 9) == cpf.charAt(9) - '0' && checkDigit(cpf, 10) == cpf.charAt(10) - '0';
    }

    /**
     * The check digit after the first n digits: their sum weighted n + 1 down to 2, mod 11, taken
     * from 11, with 10 and 11 giving 0.
     */
    static int checkDigit(String cpf, int n) {
        int sum = 0;
        for (int i = 0; i < n; i++) {
            sum += (cpf.charAt(i) - '0') * (n + 1 - i);
        }
        int digit = 11 - sum % 11;
        return digit >= 10 ? 0 : digit;
    }
}
