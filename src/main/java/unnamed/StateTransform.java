/*
 * Runs a fixed, branch-free boolean circuit over the words of a CipherState, reading and rewriting
 * them in place. StateTransform keeps the CipherState handed to its constructor. Each transform
 * call walks the same sequence of AND, OR, XOR and AND-NOT assignments on that object's fields, so
 * all input and output pass through the state rather than through arguments or a return value.
 * Every operator is bitwise, so each bit position of the words evaluates the same circuit
 * independently of the others. Statement order is essential: fields double as scratch registers
 * and are overwritten repeatedly, so each read sees the most recent earlier assignment, not the
 * value at entry.
 */
package unnamed;

/**
 * Being final and package-private, this class can only be created inside this package and cannot
 * be subclassed to change the circuit.
 */
final class StateTransform implements Transform {
    /**
     * The caller's CipherState is stored by reference, not copied. Every assignment made by
     * transform is visible through any other reference to that object, and a second call starts
     * from whatever the first one left.
     */
    final CipherState state;

    /**
     * No null check is made here. A null state is accepted and surfaces as a NullPointerException
     * at the first field read inside transform, before any field has been changed.
     */
    StateTransform(final CipherState state) {
        this.state = state;
    }

    // Mixes the shared state words in place; neither byte array is read or written here.
    @Override
    public void transform(final byte[] ctMacEK, final byte[] in) {
        // x & ~y keeps the bits of x whose matching bit in y is clear; with v02 = 0b1100 and v03 =
        // 0b1010 this gives v01 = 0b0100. v01 serves only as a scratch word here: the next
        // statement folds it into v04 and the one after overwrites it.
        state.v01 = state.v02 & ~state.v03;
        state.v04 = state.v01 ^ state.v04;
        state.v01 = state.v05 | state.v03;
        state.v01 = state.v06 ^ state.v01;
        // From here through v17 the method derives a batch of intermediate words from v02, v03,
        // v05 and v06 alone. They are parked in v07 to v17 until v72 exists further down, where
        // most are combined with v72 and often masked by v24. Moving this block after that point
        // would feed those combinations different inputs.
        state.v07 = state.v03 ^ state.v02;
        state.v08 = state.v07 ^ state.v05;
        state.v09 = state.v07 & ~state.v05;
        state.v10 = state.v03 & state.v02;
        state.v11 = state.v10 & ~state.v05;
        // v10 ^ (v10 & ~v05) reduces to v10 & v05: with v10 = 0b0110 and v05 = 0b0011, v10 & ~v05
        // is 0b0100 and the XOR leaves 0b0010.
        state.v11 = state.v10 ^ state.v11;
        state.v12 = state.v05 | state.v10;
        state.v12 = state.v06 ^ state.v12;
        // v13 takes the same v05 | v10 that v12 held before its XOR with v06, so the plain OR
        // survives in v13 while v12 moves on.
        state.v13 = state.v05 | state.v10;
        state.v14 = state.v02 & ~state.v10;
        state.v15 = state.v05 | state.v14;
        state.v15 = state.v06 ^ state.v15;
        // v16 and v17 both start from v10 & ~v05, the same expression first computed into v11
        // above. They then diverge by XOR with v03 and v02 respectively.
        state.v16 = state.v10 & ~state.v05;
        state.v16 = state.v03 ^ state.v16;
        state.v17 = state.v10 & ~state.v05;
        state.v17 = state.v02 ^ state.v17;
        // v18 and v21 are built from their own previous values and from v19, v20, v22 and v23, so
        // the outcome depends on what those fields held at entry. The v19 read here is the entry
        // value, because v19 is only reassigned much further down.
        state.v18 = state.v18 & ~state.v19;
        state.v18 = state.v20 ^ state.v18;
        state.v21 = state.v19 | state.v21;
        state.v21 = state.v22 ^ state.v21;
        state.v21 = state.v23 & ~state.v21;
        state.v21 = state.v18 ^ state.v21;
        // v24 is updated by XOR with its old contents rather than replaced. The new v24 then acts
        // as a mask in many later steps (v70, v63, v13, v12, v11 and others) until it is folded
        // again near the end of the method.
        state.v24 = state.v21 ^ state.v24;
        state.v21 = state.v25 & state.v19;
        state.v21 = state.v26 ^ state.v21;
        // This is a chain of XOR accumulations: v27 absorbs v21, v28 absorbs the new v27, v29 the
        // new v28 and v30 the new v29. For one bit where v21 is 1 and the four old values are 0,
        // all four become 1. Only v30 carries the chain forward, because v27, v28 and v29 are
        // overwritten immediately below.
        state.v27 = state.v21 ^ state.v27;
        state.v28 = state.v27 ^ state.v28;
        state.v29 = state.v28 ^ state.v29;
        state.v30 = state.v29 ^ state.v30;
        state.v29 = state.v31 & ~state.v30;
        state.v28 = state.v30 | state.v31;
        // (v30 | v31) ^ v31 equals v30 & ~v31: with v30 = 0b1010 and v31 = 0b0110 the OR is 0b1110
        // and the XOR leaves 0b1000.
        state.v27 = state.v30 | state.v31;
        state.v27 = state.v31 ^ state.v27;
        state.v27 = state.v32 & ~state.v27;
        state.v27 = state.v27 & ~state.v33;
        state.v34 = state.v30 | state.v34;
        // The same accumulation pattern applies to v35, v37 and v38. v35 is masked by v19 and
        // mixed with v36, then folded into v37, and that result is folded into v38. v38 becomes a
        // selector for much of the following block and is itself folded again near the end.
        state.v35 = state.v35 & ~state.v19;
        state.v35 = state.v36 ^ state.v35;
        state.v37 = state.v35 ^ state.v37;
        state.v38 = state.v37 ^ state.v38;
        // v37 is reused at once as v38 & v39, so the accumulated v37 lives only long enough to
        // reach v38. Later reads of v37 in this block see this AND.
        state.v37 = state.v38 & state.v39;
        state.v40 = state.v37 ^ state.v40;
        state.v40 = state.v40 | state.v41;
        state.v40 = state.v38 ^ state.v40;
        state.v35 = state.v32 & state.v37;
        state.v35 = state.v37 ^ state.v35;
        state.v42 = state.v35 ^ state.v42;
        state.v42 = state.v30 | state.v42;
        state.v35 = state.v39 & ~state.v37;
        state.v36 = state.v32 & ~state.v35;
        state.v21 = state.v32 & ~state.v35;
        state.v21 = state.v41 & ~state.v21;
        state.v18 = state.v35 ^ state.v32;
        state.v22 = state.v39 & ~state.v38;
        state.v22 = state.v32 & state.v22;
        state.v20 = state.v41 & ~state.v22;
        // v43 absorbs the new v38 and is used for v44 before being replaced by v32 & v38.
        // Reordering these assignments would change which of the two values v44 receives.
        state.v43 = state.v38 ^ state.v43;
        state.v44 = state.v43 | state.v41;
        state.v44 = state.v30 | state.v44;
        state.v44 = state.v43 ^ state.v44;
        state.v44 = state.v45 | state.v44;
        state.v43 = state.v32 & state.v38;
        state.v46 = state.v43 & ~state.v41;
        state.v47 = state.v38 & ~state.v39;
        state.v48 = state.v47 ^ state.v48;
        state.v47 = state.v41 & state.v48;
        state.v47 = state.v30 | state.v47;
        state.v49 = state.v38 | state.v39;
        state.v50 = state.v49 ^ state.v50;
        state.v21 = state.v50 ^ state.v21;
        state.v42 = state.v21 ^ state.v42;
        state.v20 = state.v49 ^ state.v20;
        state.v20 = state.v20 & ~state.v30;
        state.v21 = state.v41 & ~state.v38;
        // v50 = v38 ^ v39 is the common input for v51, v53, v36, v47 and v56 below. It is not
        // recomputed after v38 and v39 are folded again later, so those later values never reach
        // it.
        state.v50 = state.v38 ^ state.v39;
        state.v51 = state.v32 & state.v50;
        state.v51 = state.v35 ^ state.v51;
        state.v51 = state.v41 & ~state.v51;
        state.v51 = state.v43 ^ state.v51;
        state.v51 = state.v51 & ~state.v30;
        state.v51 = state.v46 ^ state.v51;
        state.v51 = state.v45 | state.v51;
        state.v51 = state.v42 ^ state.v51;
        // v52 absorbs the finished v51 chain. From here on v52 is only read, as a mask in the
        // later steps that build v64, v118, v147, v85, v08 and v121.
        state.v52 = state.v51 ^ state.v52;
        state.v53 = state.v50 ^ state.v53;
        state.v53 = state.v53 ^ state.v41;
        state.v36 = state.v50 ^ state.v36;
        state.v36 = state.v36 & ~state.v41;
        state.v36 = state.v18 ^ state.v36;
        state.v34 = state.v36 ^ state.v34;
        // v36 is rewritten several times in a row, each value consuming the previous one. First it
        // feeds v34, then, as (v41 & v50) ^ v18, it feeds v20, and finally it is used for v47.
        state.v36 = state.v41 & state.v50;
        state.v36 = state.v18 ^ state.v36;
        state.v20 = state.v36 ^ state.v20;
        state.v36 = state.v32 & state.v50;
        state.v36 = state.v37 ^ state.v36;
        state.v36 = state.v36 | state.v41;
        state.v36 = state.v48 ^ state.v36;
        state.v47 = state.v36 ^ state.v47;
        state.v47 = state.v47 & ~state.v45;
        state.v47 = state.v34 ^ state.v47;
        // v54 absorbs the v47 chain and is then read as a plain input by many later steps,
        // including v69, v66, v97, v10, v73, v104 and the v54 | x terms in the block driven by
        // v134.
        state.v54 = state.v47 ^ state.v54;
        state.v47 = state.v32 & ~state.v50;
        state.v47 = state.v49 ^ state.v47;
        state.v47 = state.v47 | state.v41;
        state.v47 = state.v22 ^ state.v47;
        state.v47 = state.v47 & ~state.v30;
        state.v47 = state.v53 ^ state.v47;
        state.v44 = state.v47 ^ state.v44;
        // v55 is folded with v44 and is not read again before the method returns, so this is the
        // value the state keeps.
        state.v55 = state.v44 ^ state.v55;
        state.v56 = state.v50 ^ state.v56;
        state.v21 = state.v56 ^ state.v21;
        state.v21 = state.v30 | state.v21;
        state.v21 = state.v40 ^ state.v21;
        state.v21 = state.v21 | state.v45;
        state.v21 = state.v20 ^ state.v21;
        // v57 absorbs the v21 chain. The v21 computed right after, v58 | v57, uses the updated v57
        // and stays untouched until it is folded into the v59 result much further down.
        state.v57 = state.v21 ^ state.v57;
        state.v21 = state.v58 | state.v57;
        state.v59 = state.v60 | state.v59;
        state.v59 = state.v61 ^ state.v59;
        // v62 is derived here from v59, v60 and v61. Until it is reassigned near the v137/v138
        // step, it is the shared mask for a family of updates of the form x = v62 & x or x = v62 &
        // ~x.
        state.v62 = state.v59 ^ state.v62;
        state.v63 = state.v63 & state.v62;
        state.v63 = state.v64 ^ state.v63;
        // v62 & ~v65 complements the field's own previous value under the v62 mask: an old v65 of
        // 0b0011 with v62 = 0b0110 gives 0b0100. The result is then mixed with v66 and masked by
        // v67.
        state.v65 = state.v62 & ~state.v65;
        state.v65 = state.v66 ^ state.v65;
        state.v65 = state.v65 & ~state.v67;
        state.v68 = state.v62 & ~state.v68;
        state.v68 = state.v69 ^ state.v68;
        state.v70 = state.v62 & ~state.v70;
        state.v70 = state.v71 ^ state.v70;
        state.v70 = state.v67 | state.v70;
        state.v70 = state.v63 ^ state.v70;
        // v72 absorbs the v70 chain and becomes one of the most widely read words, combining with
        // the parked v01 to v17 words and with v79 and v80 below. It is folded a second time, with
        // v116, much later, and reads after that see the newer value.
        state.v72 = state.v70 ^ state.v72;
        state.v70 = state.v72 | state.v06;
        state.v70 = state.v73 ^ state.v70;
        state.v70 = state.v24 & ~state.v70;
        // v08 (v07 ^ v05 from the opening block) is XORed with v72 here and kept until it is mixed
        // into v11 below.
        state.v08 = state.v08 ^ state.v72;
        state.v73 = state.v72 & ~state.v74;
        state.v73 = state.v11 ^ state.v73;
        state.v63 = state.v73 & state.v24;
        state.v63 = state.v73 ^ state.v63;
        state.v63 = state.v75 & ~state.v63;
        state.v13 = state.v72 | state.v13;
        state.v13 = state.v09 ^ state.v13;
        state.v13 = state.v24 & state.v13;
        state.v12 = state.v12 & ~state.v72;
        state.v12 = state.v76 ^ state.v12;
        state.v12 = state.v24 & ~state.v12;
        state.v01 = state.v72 & ~state.v01;
        state.v01 = state.v74 ^ state.v01;
        state.v12 = state.v01 ^ state.v12;
        state.v77 = state.v77 & ~state.v72;
        state.v77 = state.v05 ^ state.v77;
        state.v70 = state.v77 ^ state.v70;
        state.v70 = state.v75 & state.v70;
        state.v11 = state.v11 & ~state.v72;
        state.v11 = state.v10 ^ state.v11;
        state.v11 = state.v24 & ~state.v11;
        state.v11 = state.v08 ^ state.v11;
        state.v70 = state.v11 ^ state.v70;
        // v26 absorbs the v70 result, and the five assignments that follow all test v78 against
        // this new v26. v70, v11 and v77 each receive v78 | v26. v01 receives (v26 | v78) ^ v78,
        // which is v26 & ~v78.
        state.v26 = state.v70 ^ state.v26;
        state.v70 = state.v78 | state.v26;
        state.v11 = state.v78 | state.v26;
        state.v08 = state.v78 & ~state.v26;
        state.v77 = state.v78 | state.v26;
        state.v01 = state.v26 | state.v78;
        state.v01 = state.v78 ^ state.v01;
        // v06 is written here for the first time; every earlier read, including the v72 | v06
        // above, saw its entry value.
        state.v06 = state.v72 | state.v06;
        state.v06 = state.v04 ^ state.v06;
        state.v15 = state.v72 | state.v15;
        state.v15 = state.v74 ^ state.v15;
        state.v13 = state.v15 ^ state.v13;
        state.v15 = state.v79 & ~state.v72;
        state.v74 = state.v74 & ~state.v72;
        state.v74 = state.v16 ^ state.v74;
        // v16 is reused as v72 | v80 and then narrowed. The two identical v79 & v16 products go to
        // v04 and v76, so each copy can be reshaped separately afterwards.
        state.v16 = state.v72 | state.v80;
        state.v04 = state.v79 & state.v16;
        state.v76 = state.v79 & state.v16;
        state.v16 = state.v16 & ~state.v80;
        state.v04 = state.v16 ^ state.v04;
        state.v04 = state.v02 & ~state.v04;
        state.v16 = state.v79 & ~state.v72;
        state.v73 = state.v79 & state.v72;
        state.v71 = state.v80 & ~state.v72;
        state.v76 = state.v71 ^ state.v76;
        state.v81 = state.v76 ^ state.v81;
        state.v81 = state.v82 & state.v81;
        state.v71 = state.v79 & state.v71;
        state.v71 = state.v80 ^ state.v71;
        state.v76 = state.v72 & state.v80;
        state.v73 = state.v76 ^ state.v73;
        state.v73 = state.v02 & ~state.v73;
        state.v73 = state.v71 ^ state.v73;
        state.v69 = state.v79 & state.v76;
        state.v69 = state.v02 & ~state.v69;
        state.v69 = state.v83 ^ state.v69;
        state.v81 = state.v69 ^ state.v81;
        state.v69 = state.v81 | state.v84;
        state.v81 = state.v84 & state.v81;
        state.v83 = state.v79 & ~state.v76;
        state.v83 = state.v02 & ~state.v83;
        state.v66 = state.v79 & ~state.v76;
        state.v66 = state.v72 ^ state.v66;
        state.v85 = state.v66 ^ state.v85;
        state.v85 = state.v82 & ~state.v85;
        state.v16 = state.v76 ^ state.v16;
        state.v66 = state.v02 & state.v16;
        state.v66 = state.v71 ^ state.v66;
        state.v66 = state.v82 & ~state.v66;
        state.v16 = state.v02 & state.v16;
        state.v76 = state.v80 & ~state.v76;
        state.v15 = state.v76 ^ state.v15;
        state.v16 = state.v15 ^ state.v16;
        state.v16 = state.v82 & ~state.v16;
        state.v16 = state.v73 ^ state.v16;
        state.v76 = state.v79 & ~state.v76;
        state.v76 = state.v72 ^ state.v76;
        state.v04 = state.v76 ^ state.v04;
        state.v85 = state.v04 ^ state.v85;
        state.v04 = state.v85 | state.v84;
        state.v04 = state.v16 ^ state.v04;
        // v04 is XORed with the v62 derived from v59, not with the later v62, because v62 is
        // reassigned only after this point.
        state.v04 = state.v04 ^ state.v62;
        // v77 still holds v78 | v26 here, so this step gives v04 & ~(v78 | v26).
        state.v77 = state.v04 & ~state.v77;
        state.v85 = state.v84 & state.v85;
        state.v85 = state.v16 ^ state.v85;
        // v19 absorbs the v85 chain. Every read of v19 from here on sees this new word, while the
        // reads at the top of the method used the entry value.
        state.v19 = state.v85 ^ state.v19;
        state.v85 = state.v01 & ~state.v19;
        state.v83 = state.v76 ^ state.v83;
        state.v66 = state.v83 ^ state.v66;
        state.v81 = state.v66 ^ state.v81;
        state.v86 = state.v81 ^ state.v86;
        state.v69 = state.v66 ^ state.v69;
        state.v87 = state.v69 ^ state.v87;
        // (v87 & ~v54) ^ v54 equals v87 | v54: with v87 = 0b1100 and v54 = 0b1010 it gives 0b0100
        // ^ 0b1010 = 0b1110.
        state.v69 = state.v87 & ~state.v54;
        state.v69 = state.v54 ^ state.v69;
        state.v66 = state.v87 & state.v54;
        state.v07 = state.v72 | state.v07;
        state.v07 = state.v17 ^ state.v07;
        state.v07 = state.v24 & ~state.v07;
        state.v07 = state.v74 ^ state.v07;
        state.v63 = state.v07 ^ state.v63;
        state.v88 = state.v63 ^ state.v88;
        state.v89 = state.v72 | state.v89;
        state.v89 = state.v09 ^ state.v89;
        state.v89 = state.v24 & ~state.v89;
        state.v89 = state.v14 ^ state.v89;
        state.v89 = state.v75 & ~state.v89;
        state.v89 = state.v13 ^ state.v89;
        state.v90 = state.v89 ^ state.v90;
        // With v89 = v90 & v91, v13 = v91 & ~v89 reduces to v91 & ~v90, the same as v63 below.
        // Likewise v81 = (v91 | v90) & ~v91 equals v90 & ~v91, the value stored in v14.
        state.v89 = state.v90 & state.v91;
        state.v13 = state.v91 & ~state.v89;
        state.v14 = state.v90 & ~state.v91;
        state.v09 = state.v14 & ~state.v57;
        state.v63 = state.v91 & ~state.v90;
        state.v07 = state.v57 & state.v63;
        state.v74 = state.v90 ^ state.v91;
        state.v17 = state.v91 | state.v90;
        state.v81 = state.v17 & ~state.v91;
        state.v10 = state.v72 | state.v10;
        state.v10 = state.v92 ^ state.v10;
        state.v10 = state.v10 & state.v24;
        state.v10 = state.v06 ^ state.v10;
        state.v10 = state.v10 & state.v75;
        state.v10 = state.v12 ^ state.v10;
        state.v93 = state.v10 ^ state.v93;
        // This uses the same v62-masked update pattern as v65, v68 and v70, applied to v94, v96
        // and later v115, and it still uses the first v62.
        state.v94 = state.v62 & ~state.v94;
        state.v94 = state.v95 ^ state.v94;
        state.v94 = state.v67 | state.v94;
        state.v96 = state.v62 & state.v96;
        state.v96 = state.v97 ^ state.v96;
        state.v65 = state.v96 ^ state.v65;
        state.v98 = state.v65 ^ state.v98;
        // v98 has just absorbed v65. v65 is then reused as v98 ^ v99 and, gated by v100, feeds the
        // v102 update. The run that follows builds many masked combinations of v98, v75, v99 and
        // v100.
        state.v65 = state.v98 ^ state.v99;
        state.v96 = state.v65 & state.v100;
        state.v96 = state.v101 ^ state.v96;
        state.v102 = state.v96 ^ state.v102;
        state.v96 = state.v98 & ~state.v75;
        state.v101 = state.v75 | state.v96;
        state.v101 = state.v101 & ~state.v99;
        state.v97 = state.v96 & ~state.v99;
        state.v97 = state.v96 ^ state.v97;
        state.v97 = state.v97 & state.v100;
        state.v95 = state.v96 ^ state.v99;
        state.v95 = state.v100 & state.v95;
        state.v96 = state.v99 | state.v96;
        state.v10 = state.v98 ^ state.v75;
        state.v103 = state.v10 ^ state.v103;
        state.v12 = state.v98 & ~state.v99;
        state.v104 = state.v12 ^ state.v104;
        state.v104 = state.v104 & ~state.v105;
        state.v12 = state.v98 & ~state.v99;
        state.v12 = state.v10 ^ state.v12;
        state.v12 = state.v12 & state.v100;
        state.v12 = state.v101 ^ state.v12;
        state.v12 = state.v105 | state.v12;
        state.v101 = state.v98 | state.v75;
        state.v06 = state.v100 & ~state.v101;
        state.v06 = state.v65 ^ state.v06;
        state.v106 = state.v06 ^ state.v106;
        state.v101 = state.v99 | state.v101;
        state.v101 = state.v98 ^ state.v101;
        state.v06 = state.v75 & ~state.v98;
        state.v65 = state.v75 & ~state.v06;
        state.v65 = state.v99 | state.v65;
        state.v65 = state.v06 ^ state.v65;
        state.v65 = state.v100 & state.v65;
        state.v65 = state.v10 ^ state.v65;
        state.v107 = state.v65 ^ state.v107;
        state.v108 = state.v06 ^ state.v108;
        state.v108 = state.v108 & ~state.v105;
        state.v108 = state.v97 ^ state.v108;
        state.v108 = state.v24 & ~state.v108;
        state.v108 = state.v106 ^ state.v108;
        state.v109 = state.v108 ^ state.v109;
        // Once v109 is final, this group precomputes its AND-NOT, AND, OR and XOR pairings with
        // v93 and v54. These are held in v108, v106, v97, v65, v10, v92, v83, v76, v16 and v73
        // until v134 is known.
        state.v108 = state.v109 & ~state.v93;
        state.v106 = state.v109 & ~state.v108;
        state.v97 = state.v54 | state.v109;
        state.v65 = state.v109 & state.v93;
        state.v10 = state.v65 & state.v54;
        state.v92 = state.v93 | state.v109;
        state.v83 = state.v93 & ~state.v109;
        state.v76 = state.v83 | state.v109;
        state.v16 = state.v93 ^ state.v109;
        state.v73 = state.v54 | state.v16;
        state.v06 = state.v99 | state.v06;
        state.v95 = state.v06 ^ state.v95;
        state.v110 = state.v95 ^ state.v110;
        state.v110 = state.v24 & state.v110;
        state.v110 = state.v107 ^ state.v110;
        state.v23 = state.v110 ^ state.v23;
        state.v110 = state.v98 & state.v75;
        state.v96 = state.v110 ^ state.v96;
        state.v96 = state.v100 | state.v96;
        state.v96 = state.v111 ^ state.v96;
        state.v112 = state.v96 ^ state.v112;
        state.v112 = state.v112 & state.v24;
        state.v112 = state.v102 ^ state.v112;
        state.v113 = state.v112 ^ state.v113;
        // v111 and v95 both receive v58 & ~v113, and v107 and v111 both then drop the v57 bits.
        // The copies are kept apart because each is later mixed with different words.
        state.v112 = state.v113 | state.v58;
        state.v112 = state.v57 & ~state.v112;
        state.v102 = state.v113 | state.v57;
        state.v96 = state.v113 | state.v58;
        state.v111 = state.v58 & ~state.v113;
        state.v107 = state.v111 & ~state.v57;
        state.v111 = state.v111 & ~state.v57;
        state.v95 = state.v58 & ~state.v113;
        state.v110 = state.v110 & ~state.v99;
        state.v06 = state.v110 & state.v100;
        state.v06 = state.v103 ^ state.v06;
        state.v104 = state.v06 ^ state.v104;
        state.v104 = state.v24 & ~state.v104;
        state.v110 = state.v100 & ~state.v110;
        state.v110 = state.v101 ^ state.v110;
        state.v12 = state.v110 ^ state.v12;
        state.v104 = state.v12 ^ state.v104;
        state.v114 = state.v104 ^ state.v114;
        state.v104 = state.v114 & ~state.v54;
        state.v115 = state.v62 & ~state.v115;
        state.v115 = state.v116 ^ state.v115;
        state.v94 = state.v115 ^ state.v94;
        // v117 absorbs the v94 result and is the main selector of this block. It is combined with
        // v41, v118, v119, v121, v122, v123 and v125, and the results are then gated by v38 and
        // v127.
        state.v117 = state.v94 ^ state.v117;
        state.v94 = state.v41 & ~state.v117;
        state.v94 = state.v118 ^ state.v94;
        state.v94 = state.v94 & ~state.v119;
        state.v120 = state.v117 | state.v120;
        state.v120 = state.v121 ^ state.v120;
        state.v120 = state.v120 ^ state.v119;
        state.v115 = state.v122 & ~state.v117;
        state.v115 = state.v123 ^ state.v115;
        state.v116 = state.v117 | state.v121;
        state.v116 = state.v41 ^ state.v116;
        state.v124 = state.v116 ^ state.v124;
        state.v116 = state.v125 & ~state.v117;
        state.v116 = state.v122 ^ state.v116;
        state.v116 = state.v116 & state.v119;
        state.v12 = state.v117 | state.v125;
        state.v12 = state.v121 ^ state.v12;
        state.v12 = state.v119 | state.v12;
        state.v110 = state.v117 | state.v125;
        state.v101 = state.v123 ^ state.v117;
        state.v101 = state.v119 & ~state.v101;
        state.v101 = state.v110 ^ state.v101;
        state.v101 = state.v38 | state.v101;
        state.v110 = state.v41 & ~state.v117;
        state.v110 = state.v119 | state.v110;
        state.v06 = state.v118 & ~state.v117;
        state.v06 = state.v118 ^ state.v06;
        state.v126 = state.v06 ^ state.v126;
        state.v126 = state.v38 | state.v126;
        state.v94 = state.v06 ^ state.v94;
        state.v94 = state.v38 | state.v94;
        state.v116 = state.v06 ^ state.v116;
        state.v116 = state.v116 & ~state.v38;
        state.v116 = state.v117 ^ state.v116;
        state.v116 = state.v127 & ~state.v116;
        state.v128 = state.v06 ^ state.v128;
        state.v06 = state.v119 | state.v117;
        state.v101 = state.v06 ^ state.v101;
        state.v101 = state.v127 & ~state.v101;
        state.v06 = state.v123 & ~state.v117;
        state.v06 = state.v125 ^ state.v06;
        state.v06 = state.v06 & state.v119;
        state.v06 = state.v125 ^ state.v06;
        state.v06 = state.v38 | state.v06;
        state.v103 = state.v117 | state.v121;
        state.v118 = state.v118 & ~state.v117;
        state.v118 = state.v122 ^ state.v118;
        state.v129 = state.v118 ^ state.v129;
        state.v129 = state.v129 & ~state.v38;
        state.v129 = state.v120 ^ state.v129;
        state.v120 = state.v130 & ~state.v117;
        state.v120 = state.v41 ^ state.v120;
        state.v120 = state.v120 & state.v119;
        state.v120 = state.v103 ^ state.v120;
        state.v126 = state.v120 ^ state.v126;
        state.v123 = state.v123 & ~state.v117;
        state.v123 = state.v121 ^ state.v123;
        state.v121 = state.v119 & ~state.v123;
        state.v121 = state.v115 ^ state.v121;
        state.v06 = state.v121 ^ state.v06;
        state.v101 = state.v06 ^ state.v101;
        state.v131 = state.v101 ^ state.v131;
        state.v110 = state.v123 ^ state.v110;
        state.v94 = state.v110 ^ state.v94;
        state.v116 = state.v94 ^ state.v116;
        state.v132 = state.v116 ^ state.v132;
        state.v133 = state.v117 | state.v133;
        state.v133 = state.v130 ^ state.v133;
        state.v12 = state.v133 ^ state.v12;
        state.v12 = state.v12 & ~state.v38;
        state.v12 = state.v128 ^ state.v12;
        state.v12 = state.v127 & ~state.v12;
        state.v12 = state.v126 ^ state.v12;
        // v134 absorbs the accumulated v12. Together with v26, v78, v04, v109 and v54, it drives
        // the long block that follows, which fills scratch words later gated by v149 and v153.
        state.v134 = state.v12 ^ state.v134;
        state.v12 = state.v26 | state.v134;
        state.v70 = state.v12 ^ state.v70;
        state.v77 = state.v70 ^ state.v77;
        state.v77 = state.v109 & ~state.v77;
        state.v12 = state.v78 | state.v12;
        state.v12 = state.v04 | state.v12;
        state.v76 = state.v134 & state.v76;
        state.v76 = state.v109 ^ state.v76;
        state.v126 = state.v78 | state.v134;
        state.v128 = state.v134 & state.v83;
        // v130 = v26 ^ v134 is shared by v116, v94, v110 and v123 below, before v130 itself is
        // reused in the v136 block.
        state.v130 = state.v26 ^ state.v134;
        state.v116 = state.v04 | state.v130;
        state.v94 = state.v130 & ~state.v78;
        state.v94 = state.v26 ^ state.v94;
        state.v110 = state.v130 ^ state.v78;
        state.v123 = state.v130 & ~state.v78;
        state.v101 = state.v134 & state.v109;
        state.v101 = state.v54 | state.v101;
        state.v101 = state.v76 ^ state.v101;
        state.v76 = state.v26 & ~state.v134;
        state.v06 = state.v76 & ~state.v78;
        state.v06 = state.v06 & ~state.v04;
        state.v12 = state.v76 ^ state.v12;
        state.v12 = state.v109 & ~state.v12;
        state.v121 = state.v76 | state.v134;
        state.v115 = state.v121 ^ state.v78;
        state.v06 = state.v115 ^ state.v06;
        state.v76 = state.v76 & ~state.v04;
        state.v76 = state.v70 ^ state.v76;
        state.v76 = state.v109 & state.v76;
        state.v76 = state.v06 ^ state.v76;
        state.v06 = state.v134 & state.v26;
        state.v70 = state.v06 & ~state.v04;
        state.v70 = state.v94 ^ state.v70;
        state.v70 = state.v109 & ~state.v70;
        state.v115 = state.v06 & ~state.v78;
        state.v115 = state.v06 ^ state.v115;
        state.v116 = state.v115 ^ state.v116;
        state.v116 = state.v109 & ~state.v116;
        state.v115 = state.v115 & ~state.v04;
        state.v115 = state.v126 ^ state.v115;
        state.v70 = state.v115 ^ state.v70;
        state.v06 = state.v04 | state.v06;
        state.v06 = state.v110 ^ state.v06;
        state.v12 = state.v06 ^ state.v12;
        state.v06 = state.v16 ^ state.v134;
        state.v110 = state.v134 & ~state.v83;
        state.v110 = state.v65 ^ state.v110;
        state.v115 = state.v134 & state.v65;
        state.v73 = state.v115 ^ state.v73;
        state.v115 = state.v134 & ~state.v78;
        state.v11 = state.v134 ^ state.v11;
        state.v126 = state.v04 & ~state.v11;
        state.v126 = state.v94 ^ state.v126;
        state.v116 = state.v126 ^ state.v116;
        state.v126 = state.v134 & ~state.v16;
        state.v126 = state.v16 ^ state.v126;
        state.v92 = state.v134 & ~state.v92;
        state.v92 = state.v83 ^ state.v92;
        state.v94 = state.v134 & ~state.v26;
        state.v120 = state.v134 & ~state.v94;
        state.v103 = state.v78 | state.v120;
        state.v103 = state.v130 ^ state.v103;
        state.v103 = state.v103 & ~state.v04;
        state.v103 = state.v11 ^ state.v103;
        state.v77 = state.v103 ^ state.v77;
        state.v123 = state.v120 ^ state.v123;
        state.v115 = state.v120 ^ state.v115;
        state.v120 = state.v94 & ~state.v78;
        state.v120 = state.v94 ^ state.v120;
        state.v103 = state.v109 & ~state.v120;
        state.v11 = state.v78 | state.v94;
        state.v11 = state.v94 ^ state.v11;
        state.v11 = state.v04 & ~state.v11;
        state.v11 = state.v130 ^ state.v11;
        state.v103 = state.v11 ^ state.v103;
        state.v11 = state.v04 | state.v94;
        state.v11 = state.v115 ^ state.v11;
        state.v11 = state.v109 & state.v11;
        state.v11 = state.v120 ^ state.v11;
        state.v94 = state.v78 | state.v94;
        state.v94 = state.v121 ^ state.v94;
        state.v94 = state.v04 | state.v94;
        state.v94 = state.v123 ^ state.v94;
        state.v94 = state.v94 ^ state.v109;
        state.v123 = state.v134 & ~state.v108;
        state.v123 = state.v106 ^ state.v123;
        state.v121 = state.v54 | state.v123;
        state.v121 = state.v92 ^ state.v121;
        state.v123 = state.v54 | state.v123;
        state.v123 = state.v108 ^ state.v123;
        state.v92 = state.v134 & ~state.v109;
        state.v92 = state.v83 ^ state.v92;
        state.v92 = state.v54 | state.v92;
        state.v92 = state.v110 ^ state.v92;
        state.v106 = state.v134 & ~state.v106;
        state.v106 = state.v16 ^ state.v106;
        state.v106 = state.v54 | state.v106;
        state.v106 = state.v128 ^ state.v106;
        state.v128 = state.v134 & ~state.v109;
        state.v128 = state.v109 ^ state.v128;
        state.v16 = state.v128 & ~state.v54;
        state.v16 = state.v134 ^ state.v16;
        state.v128 = state.v54 | state.v128;
        state.v108 = state.v134 & state.v108;
        state.v108 = state.v109 ^ state.v108;
        state.v128 = state.v108 ^ state.v128;
        state.v110 = state.v54 | state.v108;
        state.v110 = state.v06 ^ state.v110;
        state.v83 = state.v134 & ~state.v109;
        state.v83 = state.v54 | state.v83;
        state.v83 = state.v126 ^ state.v83;
        state.v65 = state.v134 & state.v65;
        state.v65 = state.v93 ^ state.v65;
        state.v65 = state.v54 & state.v65;
        state.v65 = state.v06 ^ state.v65;
        state.v135 = state.v133 ^ state.v135;
        state.v135 = state.v38 | state.v135;
        state.v135 = state.v124 ^ state.v135;
        state.v135 = state.v135 & state.v127;
        state.v135 = state.v129 ^ state.v135;
        // v136 absorbs the v135 chain. The group after it forms masked combinations of v136, v58,
        // v113 and v57, which are held until v143 is known.
        state.v136 = state.v135 ^ state.v136;
        state.v135 = state.v136 & ~state.v58;
        state.v129 = state.v58 & ~state.v136;
        state.v124 = state.v129 & ~state.v113;
        state.v124 = state.v129 ^ state.v124;
        state.v124 = state.v124 & ~state.v57;
        state.v129 = state.v129 & ~state.v113;
        state.v129 = state.v135 ^ state.v129;
        state.v133 = state.v129 & ~state.v57;
        state.v129 = state.v129 & ~state.v57;
        state.v06 = state.v136 ^ state.v58;
        state.v126 = state.v06 & ~state.v113;
        state.v120 = state.v136 & state.v58;
        state.v115 = state.v58 & ~state.v120;
        state.v102 = state.v115 ^ state.v102;
        state.v130 = state.v113 | state.v115;
        state.v130 = state.v135 ^ state.v130;
        state.v130 = state.v130 ^ state.v57;
        state.v96 = state.v115 ^ state.v96;
        state.v118 = state.v96 & ~state.v57;
        state.v129 = state.v96 ^ state.v129;
        state.v95 = state.v120 ^ state.v95;
        state.v107 = state.v95 ^ state.v107;
        state.v122 = state.v120 & ~state.v113;
        state.v122 = state.v122 & ~state.v57;
        state.v122 = state.v115 ^ state.v122;
        state.v115 = state.v113 | state.v120;
        state.v15 = state.v58 | state.v136;
        state.v71 = state.v15 & ~state.v113;
        state.v64 = state.v113 | state.v15;
        state.v64 = state.v15 ^ state.v64;
        state.v64 = state.v64 ^ state.v57;
        state.v59 = state.v113 | state.v15;
        state.v59 = state.v135 ^ state.v59;
        state.v21 = state.v59 ^ state.v21;
        state.v59 = state.v15 & ~state.v113;
        state.v59 = state.v120 ^ state.v59;
        state.v59 = state.v59 & ~state.v57;
        state.v135 = state.v15 & ~state.v58;
        state.v133 = state.v135 ^ state.v133;
        state.v126 = state.v135 ^ state.v126;
        state.v111 = state.v126 ^ state.v111;
        state.v126 = state.v57 & ~state.v126;
        state.v126 = state.v96 ^ state.v126;
        state.v96 = state.v113 | state.v135;
        state.v96 = state.v120 ^ state.v96;
        state.v118 = state.v96 ^ state.v118;
        state.v71 = state.v135 ^ state.v71;
        state.v71 = state.v57 | state.v71;
        state.v71 = state.v95 ^ state.v71;
        state.v15 = state.v113 | state.v15;
        state.v15 = state.v06 ^ state.v15;
        state.v59 = state.v15 ^ state.v59;
        // v62 is reassigned here for the first time since its early use as a mask, now from v137,
        // v138 and its own old value. It then feeds v67 and, through it, the v139 accumulation.
        state.v62 = state.v137 & state.v62;
        state.v62 = state.v138 ^ state.v62;
        state.v67 = state.v62 | state.v67;
        state.v67 = state.v68 ^ state.v67;
        // v139 absorbs v67 and then drives the v27, v28, v29, v68 and v137 combinations with v30,
        // v31, v32, v33 and v140. It also drives the v141, v144, v147 and v150 updates further
        // down.
        state.v139 = state.v67 ^ state.v139;
        state.v67 = state.v31 & state.v139;
        state.v68 = state.v31 & ~state.v67;
        state.v68 = state.v30 | state.v68;
        state.v68 = state.v32 & state.v68;
        state.v28 = state.v67 ^ state.v28;
        state.v28 = state.v32 & ~state.v28;
        state.v27 = state.v28 ^ state.v27;
        state.v27 = state.v140 | state.v27;
        state.v28 = state.v67 & ~state.v30;
        state.v28 = state.v67 ^ state.v28;
        state.v67 = state.v32 & state.v28;
        state.v28 = state.v32 & ~state.v28;
        state.v62 = state.v139 ^ state.v31;
        state.v138 = state.v30 | state.v62;
        state.v137 = state.v30 | state.v62;
        state.v137 = state.v62 ^ state.v137;
        state.v137 = state.v32 & ~state.v137;
        state.v15 = state.v62 & ~state.v30;
        state.v15 = state.v62 ^ state.v15;
        state.v67 = state.v15 ^ state.v67;
        state.v68 = state.v15 ^ state.v68;
        state.v29 = state.v62 ^ state.v29;
        state.v137 = state.v29 ^ state.v137;
        state.v137 = state.v33 | state.v137;
        state.v137 = state.v68 ^ state.v137;
        state.v137 = state.v140 | state.v137;
        state.v68 = state.v32 & state.v29;
        state.v29 = state.v29 & ~state.v32;
        state.v62 = state.v30 | state.v62;
        state.v62 = state.v139 ^ state.v62;
        state.v15 = state.v139 & ~state.v31;
        state.v15 = state.v15 ^ state.v30;
        state.v29 = state.v15 ^ state.v29;
        state.v06 = state.v30 | state.v139;
        state.v06 = state.v32 & ~state.v06;
        state.v06 = state.v62 ^ state.v06;
        state.v06 = state.v06 & ~state.v33;
        state.v62 = state.v139 | state.v31;
        state.v95 = state.v32 & state.v62;
        state.v95 = state.v15 ^ state.v95;
        state.v06 = state.v95 ^ state.v06;
        state.v62 = state.v62 & ~state.v31;
        state.v68 = state.v62 ^ state.v68;
        state.v68 = state.v33 | state.v68;
        state.v68 = state.v67 ^ state.v68;
        state.v68 = state.v140 & state.v68;
        state.v141 = state.v139 | state.v141;
        state.v141 = state.v142 ^ state.v141;
        // v143 absorbs v141 and gates the words prepared in the v136 block. Each x = v143 & x or
        // v143 & ~x step selects a variant, and v86 then decides how it is mixed.
        state.v143 = state.v141 ^ state.v143;
        state.v141 = state.v132 | state.v143;
        state.v111 = state.v143 & ~state.v111;
        state.v111 = state.v129 ^ state.v111;
        state.v102 = state.v143 & state.v102;
        state.v102 = state.v124 ^ state.v102;
        state.v102 = state.v102 | state.v86;
        state.v124 = state.v143 & ~state.v88;
        state.v129 = state.v88 | state.v124;
        state.v112 = state.v143 & ~state.v112;
        state.v112 = state.v118 ^ state.v112;
        state.v115 = state.v143 & ~state.v115;
        state.v115 = state.v133 ^ state.v115;
        state.v115 = state.v86 | state.v115;
        state.v133 = state.v88 | state.v143;
        state.v122 = state.v143 & state.v122;
        state.v122 = state.v130 ^ state.v122;
        state.v102 = state.v122 ^ state.v102;
        // v41 is folded here. Its earlier reads in the v38 and v117 blocks used the entry value
        // and are not recomputed, while the reads in the closing v38/v39 group see this new one.
        state.v41 = state.v102 ^ state.v41;
        state.v59 = state.v143 & ~state.v59;
        state.v59 = state.v126 ^ state.v59;
        state.v115 = state.v59 ^ state.v115;
        // An unmasked XOR with v31 closes this chain, adding that word directly into v115, in the
        // same way v30, v109 and v139 close other chains.
        state.v115 = state.v115 ^ state.v31;
        state.v59 = state.v143 & state.v88;
        state.v126 = state.v88 & ~state.v143;
        state.v102 = state.v132 & ~state.v126;
        state.v122 = state.v88 & ~state.v126;
        state.v21 = state.v143 & state.v21;
        state.v21 = state.v64 ^ state.v21;
        state.v21 = state.v86 | state.v21;
        state.v21 = state.v112 ^ state.v21;
        // v105 is folded with the v21 chain. Its earlier reads as a mask for v104, v12 and v108
        // used the entry value, and the later reads for v11 and v27 use this one.
        state.v105 = state.v21 ^ state.v105;
        state.v107 = state.v143 & state.v107;
        state.v107 = state.v71 ^ state.v107;
        state.v107 = state.v107 & ~state.v86;
        state.v107 = state.v111 ^ state.v107;
        state.v80 = state.v107 ^ state.v80;
        state.v107 = state.v143 ^ state.v88;
        state.v144 = state.v139 | state.v144;
        state.v144 = state.v145 ^ state.v144;
        state.v146 = state.v144 ^ state.v146;
        state.v144 = state.v139 & ~state.v30;
        state.v144 = state.v31 ^ state.v144;
        state.v28 = state.v144 ^ state.v28;
        state.v144 = state.v30 | state.v139;
        state.v144 = state.v139 ^ state.v144;
        state.v145 = state.v32 & ~state.v144;
        state.v145 = state.v138 ^ state.v145;
        state.v145 = state.v33 | state.v145;
        state.v147 = state.v139 | state.v147;
        state.v147 = state.v148 ^ state.v147;
        state.v149 = state.v147 ^ state.v149;
        // Each x = v149 & x step gates a word prepared in the v134 block, and v87 then decides
        // whether the gated value is kept, ORed in or masked off.
        state.v101 = state.v149 & state.v101;
        state.v101 = state.v123 ^ state.v101;
        state.v101 = state.v87 & state.v101;
        state.v73 = state.v149 & state.v73;
        state.v73 = state.v106 ^ state.v73;
        state.v73 = state.v73 | state.v87;
        state.v108 = state.v149 & state.v108;
        state.v108 = state.v10 ^ state.v108;
        state.v108 = state.v87 | state.v108;
        state.v83 = state.v149 & state.v83;
        state.v83 = state.v121 ^ state.v83;
        state.v83 = state.v83 & ~state.v87;
        state.v128 = state.v149 & state.v128;
        state.v128 = state.v92 ^ state.v128;
        state.v108 = state.v128 ^ state.v108;
        state.v39 = state.v108 ^ state.v39;
        state.v16 = state.v149 & ~state.v16;
        state.v16 = state.v110 ^ state.v16;
        state.v73 = state.v16 ^ state.v73;
        // v127 absorbs v73 and is immediately paired with the just-updated v80 in AND-NOT, OR and
        // XOR forms.
        state.v127 = state.v73 ^ state.v127;
        // (v80 & ~v127) ^ v80 equals v80 & v127: with v80 = 0b1100 and v127 = 0b1010, 0b0100 ^
        // 0b1100 gives 0b1000.
        state.v73 = state.v80 & ~state.v127;
        state.v73 = state.v80 ^ state.v73;
        state.v110 = state.v127 | state.v80;
        state.v108 = state.v80 ^ state.v127;
        state.v128 = state.v80 & ~state.v127;
        state.v101 = state.v16 ^ state.v101;
        state.v100 = state.v101 ^ state.v100;
        state.v97 = state.v149 & state.v97;
        state.v97 = state.v65 ^ state.v97;
        state.v83 = state.v97 ^ state.v83;
        state.v82 = state.v83 ^ state.v82;
        state.v83 = state.v80 | state.v82;
        state.v97 = state.v80 & ~state.v82;
        state.v150 = state.v150 & ~state.v139;
        state.v150 = state.v151 ^ state.v150;
        // v152 absorbs v150 and is paired with v19. For example, v10 = v152 & ~(v152 & ~v19)
        // reduces to v152 & v19, and v16 = v152 | (v19 & ~v152) reduces to v152 | v19.
        state.v152 = state.v150 ^ state.v152;
        state.v150 = state.v131 & state.v152;
        state.v151 = state.v19 ^ state.v152;
        state.v65 = state.v131 & state.v151;
        state.v101 = state.v19 & ~state.v152;
        state.v16 = state.v152 | state.v101;
        state.v92 = state.v19 | state.v152;
        state.v121 = state.v152 & ~state.v19;
        state.v10 = state.v152 & ~state.v121;
        state.v106 = state.v23 & ~state.v121;
        state.v123 = state.v139 & ~state.v30;
        state.v147 = state.v123 & ~state.v32;
        state.v147 = state.v33 | state.v147;
        state.v147 = state.v29 ^ state.v147;
        state.v27 = state.v147 ^ state.v27;
        // v153 absorbs the v27 chain and gates four words prepared in the v134 block: v11, v76,
        // v116 and v70. Each of these is then folded into v98, v72 or v117, or XORed with v139.
        state.v153 = state.v27 ^ state.v153;
        state.v11 = state.v153 & ~state.v11;
        state.v11 = state.v103 ^ state.v11;
        // v98 is folded a second time, now with the v153-gated v11. The earlier v98 value already
        // reached v65, v96, v10, v12 and others, and those are not revisited.
        state.v98 = state.v11 ^ state.v98;
        state.v11 = state.v98 & ~state.v105;
        state.v103 = state.v100 | state.v98;
        state.v27 = state.v98 & state.v105;
        state.v76 = state.v153 & ~state.v76;
        state.v76 = state.v77 ^ state.v76;
        state.v76 = state.v76 ^ state.v139;
        state.v77 = state.v76 & state.v115;
        state.v116 = state.v153 & ~state.v116;
        state.v116 = state.v94 ^ state.v116;
        // This is the second fold of v72. Reads below, such as v72 & ~v80 and the v79 pairings,
        // use this newer value, while the combinations with v01 to v17 near the top used the first
        // one.
        state.v72 = state.v116 ^ state.v72;
        state.v116 = state.v72 & ~state.v80;
        state.v94 = state.v80 | state.v72;
        state.v70 = state.v153 & state.v70;
        state.v70 = state.v12 ^ state.v70;
        state.v117 = state.v70 ^ state.v117;
        state.v70 = state.v117 & ~state.v127;
        state.v12 = state.v127 | state.v117;
        state.v123 = state.v32 & state.v123;
        state.v123 = state.v144 ^ state.v123;
        state.v123 = state.v33 | state.v123;
        state.v123 = state.v28 ^ state.v123;
        state.v68 = state.v123 ^ state.v68;
        // v25 absorbs v68 and becomes the selector for the largest remaining block, where it is
        // paired with v19, v121, v152, v78, v26 and v131.
        state.v25 = state.v68 ^ state.v25;
        state.v68 = state.v25 & ~state.v92;
        state.v68 = state.v131 & state.v68;
        state.v28 = state.v25 & ~state.v152;
        state.v28 = state.v131 | state.v28;
        state.v92 = state.v92 ^ state.v25;
        state.v68 = state.v92 ^ state.v68;
        state.v144 = state.v25 & state.v19;
        state.v144 = state.v152 ^ state.v144;
        state.v144 = state.v131 & state.v144;
        state.v147 = state.v25 & ~state.v121;
        state.v147 = state.v101 ^ state.v147;
        state.v29 = state.v131 & state.v147;
        state.v29 = state.v10 ^ state.v29;
        state.v148 = state.v25 & state.v16;
        state.v148 = state.v19 ^ state.v148;
        state.v150 = state.v148 ^ state.v150;
        state.v150 = state.v23 & state.v150;
        state.v148 = state.v78 | state.v25;
        state.v138 = state.v26 | state.v148;
        state.v148 = state.v26 | state.v148;
        state.v148 = state.v25 ^ state.v148;
        state.v111 = state.v25 & ~state.v19;
        state.v111 = state.v151 ^ state.v111;
        state.v71 = state.v131 & state.v111;
        state.v111 = state.v111 & ~state.v131;
        state.v21 = state.v25 & ~state.v10;
        state.v21 = state.v152 ^ state.v21;
        state.v112 = state.v25 & state.v78;
        state.v64 = state.v112 & ~state.v19;
        state.v64 = state.v01 ^ state.v64;
        state.v64 = state.v64 & ~state.v52;
        state.v130 = state.v112 & ~state.v26;
        state.v118 = state.v112 ^ state.v26;
        state.v118 = state.v118 | state.v19;
        state.v118 = state.v112 ^ state.v118;
        state.v118 = state.v52 | state.v118;
        state.v142 = state.v25 & ~state.v121;
        state.v142 = state.v121 ^ state.v142;
        state.v142 = state.v142 & ~state.v131;
        state.v142 = state.v147 ^ state.v142;
        state.v106 = state.v142 ^ state.v106;
        state.v142 = state.v78 ^ state.v25;
        state.v138 = state.v142 ^ state.v138;
        state.v147 = state.v19 & state.v138;
        state.v147 = state.v52 | state.v147;
        state.v138 = state.v19 & ~state.v138;
        state.v67 = state.v26 | state.v142;
        state.v62 = state.v67 | state.v19;
        state.v62 = state.v148 ^ state.v62;
        state.v118 = state.v62 ^ state.v118;
        state.v118 = state.v146 & state.v118;
        state.v67 = state.v67 & ~state.v19;
        state.v62 = state.v25 & ~state.v78;
        state.v85 = state.v62 ^ state.v85;
        state.v85 = state.v85 & ~state.v52;
        state.v148 = state.v62 ^ state.v26;
        state.v62 = state.v25 & ~state.v62;
        state.v62 = state.v26 | state.v62;
        state.v62 = state.v112 ^ state.v62;
        state.v62 = state.v19 & ~state.v62;
        state.v62 = state.v142 ^ state.v62;
        state.v95 = state.v25 & state.v121;
        state.v95 = state.v121 ^ state.v95;
        state.v95 = state.v131 & ~state.v95;
        state.v95 = state.v92 ^ state.v95;
        state.v150 = state.v95 ^ state.v150;
        state.v95 = state.v25 & ~state.v19;
        state.v95 = state.v152 ^ state.v95;
        state.v111 = state.v95 ^ state.v111;
        state.v111 = state.v23 & ~state.v111;
        state.v92 = state.v131 & ~state.v95;
        state.v92 = state.v21 ^ state.v92;
        state.v92 = state.v23 & state.v92;
        state.v21 = state.v25 & ~state.v151;
        state.v21 = state.v151 ^ state.v21;
        state.v65 = state.v21 ^ state.v65;
        state.v65 = state.v23 & ~state.v65;
        state.v65 = state.v29 ^ state.v65;
        state.v65 = state.v90 | state.v65;
        state.v21 = state.v131 & ~state.v21;
        state.v29 = state.v25 & ~state.v101;
        state.v29 = state.v151 ^ state.v29;
        state.v29 = state.v131 | state.v29;
        state.v29 = state.v95 ^ state.v29;
        state.v92 = state.v29 ^ state.v92;
        state.v65 = state.v92 ^ state.v65;
        // This is the second fold of v24. It is read once more, in v24 & v103, before the method
        // returns.
        state.v24 = state.v65 ^ state.v24;
        state.v103 = state.v24 & state.v103;
        state.v65 = state.v25 & ~state.v19;
        state.v65 = state.v10 ^ state.v65;
        state.v10 = state.v131 & ~state.v65;
        state.v10 = state.v65 ^ state.v10;
        state.v65 = state.v25 & state.v152;
        state.v65 = state.v151 ^ state.v65;
        state.v151 = state.v131 & state.v65;
        state.v151 = state.v19 ^ state.v151;
        state.v151 = state.v23 & state.v151;
        state.v151 = state.v144 ^ state.v151;
        state.v151 = state.v90 | state.v151;
        state.v28 = state.v65 ^ state.v28;
        state.v111 = state.v28 ^ state.v111;
        state.v151 = state.v111 ^ state.v151;
        // v79 absorbs the v151 chain and is then combined with v72, v80 and v82 to build v94, v28,
        // v29, v95, v97, v92, v116, v151 and v83.
        state.v79 = state.v151 ^ state.v79;
        state.v151 = state.v72 & ~state.v79;
        state.v111 = state.v72 & ~state.v151;
        state.v94 = state.v151 ^ state.v94;
        state.v94 = state.v94 & ~state.v82;
        state.v94 = state.v79 ^ state.v94;
        state.v28 = state.v80 | state.v151;
        state.v28 = state.v72 ^ state.v28;
        state.v28 = state.v82 | state.v28;
        state.v65 = state.v80 | state.v151;
        state.v144 = state.v151 & ~state.v80;
        state.v92 = state.v79 & ~state.v72;
        state.v29 = state.v80 | state.v92;
        state.v95 = state.v80 | state.v92;
        state.v95 = state.v111 ^ state.v95;
        state.v111 = state.v72 | state.v92;
        state.v29 = state.v111 ^ state.v29;
        state.v29 = state.v82 | state.v29;
        state.v111 = state.v111 & ~state.v80;
        state.v111 = state.v79 ^ state.v111;
        state.v29 = state.v111 ^ state.v29;
        state.v92 = state.v92 & ~state.v80;
        state.v92 = state.v151 ^ state.v92;
        state.v97 = state.v92 ^ state.v97;
        state.v92 = state.v72 | state.v79;
        state.v116 = state.v92 ^ state.v116;
        state.v92 = state.v82 & ~state.v116;
        state.v92 = state.v79 ^ state.v92;
        state.v28 = state.v116 ^ state.v28;
        state.v116 = state.v79 ^ state.v80;
        state.v151 = state.v116 | state.v82;
        state.v151 = state.v144 ^ state.v151;
        state.v116 = state.v116 | state.v82;
        state.v116 = state.v95 ^ state.v116;
        state.v95 = state.v79 ^ state.v72;
        state.v65 = state.v95 ^ state.v65;
        state.v83 = state.v65 ^ state.v83;
        state.v65 = state.v25 & state.v16;
        state.v21 = state.v65 ^ state.v21;
        state.v21 = state.v23 & state.v21;
        state.v21 = state.v68 ^ state.v21;
        state.v21 = state.v21 & ~state.v90;
        state.v21 = state.v106 ^ state.v21;
        // v38 is folded a second time. The words assigned right after it (v21, v106, v68, v65,
        // v95, v144, v111) are not read again before the method returns, so the state keeps these
        // values. v21 and v106 end up identical, as do v68, v65 and v111.
        state.v38 = state.v21 ^ state.v38;
        state.v21 = state.v38 & ~state.v39;
        state.v106 = state.v38 & ~state.v39;
        state.v68 = state.v38 & state.v39;
        state.v65 = state.v38 & state.v39;
        state.v95 = state.v38 & state.v41;
        state.v144 = state.v39 ^ state.v38;
        state.v144 = state.v41 & state.v144;
        state.v111 = state.v38 & state.v39;
        state.v16 = state.v25 & state.v16;
        state.v16 = state.v101 ^ state.v16;
        state.v71 = state.v16 ^ state.v71;
        state.v71 = state.v23 & ~state.v71;
        state.v71 = state.v10 ^ state.v71;
        state.v71 = state.v71 & ~state.v90;
        state.v71 = state.v150 ^ state.v71;
        // v154 absorbs the v71 chain and is not read afterwards. v71 is then reused as v78 & ~v25
        // for the v150, v10, v08, v130 and v15 groups.
        state.v154 = state.v71 ^ state.v154;
        state.v71 = state.v78 & ~state.v25;
        state.v150 = state.v71 | state.v25;
        state.v10 = state.v150 & ~state.v26;
        state.v10 = state.v78 ^ state.v10;
        state.v67 = state.v10 ^ state.v67;
        state.v147 = state.v67 ^ state.v147;
        state.v118 = state.v147 ^ state.v118;
        // v118 receives a final XOR with v30 and is then paired with v115. v147 and v16 both get
        // v115 | v118, and v67 and v101 both get v118 & ~v115.
        state.v118 = state.v118 ^ state.v30;
        state.v147 = state.v115 | state.v118;
        state.v67 = state.v118 & ~state.v115;
        state.v16 = state.v115 | state.v118;
        state.v101 = state.v118 & ~state.v115;
        state.v138 = state.v10 ^ state.v138;
        state.v150 = state.v150 & ~state.v26;
        state.v150 = state.v150 & ~state.v19;
        state.v150 = state.v130 ^ state.v150;
        state.v150 = state.v146 & ~state.v150;
        state.v08 = state.v71 ^ state.v08;
        state.v08 = state.v08 | state.v19;
        state.v08 = state.v26 ^ state.v08;
        state.v08 = state.v52 | state.v08;
        state.v130 = state.v26 | state.v71;
        state.v130 = state.v78 ^ state.v130;
        state.v121 = state.v19 & state.v130;
        state.v121 = state.v148 ^ state.v121;
        state.v121 = state.v121 & ~state.v52;
        state.v121 = state.v62 ^ state.v121;
        state.v130 = state.v130 & ~state.v19;
        state.v130 = state.v142 ^ state.v130;
        state.v08 = state.v130 ^ state.v08;
        state.v130 = state.v71 & ~state.v26;
        state.v130 = state.v71 ^ state.v130;
        state.v130 = state.v19 & state.v130;
        state.v130 = state.v01 ^ state.v130;
        state.v64 = state.v130 ^ state.v64;
        state.v64 = state.v146 & ~state.v64;
        state.v64 = state.v121 ^ state.v64;
        // v99 absorbs v64 and is paired with v100 for the closing assignments. v64 and v130 both
        // end as v99 & ~v100, and v01 and v62 both end as v99 & v100.
        state.v99 = state.v64 ^ state.v99;
        state.v64 = state.v99 & ~state.v100;
        state.v121 = state.v100 ^ state.v99;
        state.v130 = state.v99 & ~state.v100;
        state.v01 = state.v99 & state.v100;
        state.v62 = state.v99 & state.v100;
        // The last two statements leave v15 as v142 ^ (v26 | v71), using the v71 = v78 & ~v25 set
        // earlier. Nothing reads v15 before the method returns.
        state.v15 = state.v26 | state.v71;
        state.v15 = state.v142 ^ state.v15;
    }
}
