/*
 * Gathers, as fields of one object, the int words that the bitsliced transforms use as working
 * state, so those transforms share them through a single instance rather than through locals or
 * arrays. Each group of fields belongs to the transform named in the comment above it. Every field
 * starts at zero when the object is made. Because the transforms rewrite the fields in place, each
 * transform sees whatever the previous one left, which makes the order of calls on an instance
 * matter. The class is final and its fields package-private, so only code in this package reads or
 * writes them.
 */
package unnamed;

/**
 * The word fields that the bitsliced transforms read and rewrite in place.
 */
final class CipherState {
	// BitsliceRound
	int slice0, slice1, slice2, slice3, slice4, slice6, slice7, slice8, slice9, slice10, slice11;
	/**
	 * The numbering skips some values, such as slice5 and slice20, so the fields are not a full
	 * run and each must be referenced by its exact name.
	 */
	int slice12, slice13, slice14, slice15, slice16, slice17, slice18, slice19, slice21, slice22;
	int slice23, slice24, slice25, slice26, slice27, slice29, slice30, slice31, slice32, slice33;
	int slice34, slice35, slice36, slice37, slice38, slice39, slice40, slice41, slice42, slice43;
	int slice44, slice45, slice46, slice47, slice48, slice50, slice51, slice52, slice53, slice54;
	int slice55, slice56, slice57, slice58, slice59, slice60, slice61, slice62, slice63, slice64;
	int slice65, slice66, slice67, slice68, slice69, slice70, slice71, slice72, slice73, slice74;
	int slice75, slice76, slice77, slice78, slice79, slice80, slice81, slice82, slice83, slice85;
	int slice86, slice87, slice88, slice89, slice90, slice91, slice92, slice93, slice94, slice95;
	/**
	 * No field is volatile or guarded by a lock, so one instance must not be worked on by two
	 * threads at once.
	 */
	int slice96, slice97, slice98, slice99, slice100, slice101, slice102, slice103, slice104;
	int slice105, slice106, slice107, slice108, slice109, slice110, slice111, slice112, slice113;
	int slice114, slice115, slice116, slice117, slice118, slice119, slice120, slice121, slice122;
	int slice124, slice125, slice126, slice127, slice128, slice129, slice130, slice131, slice132;
	int slice133, slice134, slice136, slice137, slice138, slice139, slice140, slice141, slice142;
	int slice143, slice144, slice145, slice146, slice147, slice148, slice149, slice150, slice151;
	int slice152, slice153, slice154, slice155, slice156, slice157, slice158, slice159, slice160;
	int slice161, slice162, slice163, slice164, slice165, slice166, slice167, slice168, slice169;
	int slice170, slice171, slice172, slice173, slice174, slice175, slice176, slice177, slice178;
	int slice179, slice180, slice181, slice182, slice183, slice184, slice185, slice186, slice187;
	int slice188;
	// StateTransform
	int v01, v02, v03, v04, v05, v06, v07, v08, v09, v10, v11, v12, v13, v14, v15, v16, v17;
	/**
	 * Each word is a 32-bit Java int, so shifts and sums wrap around instead of growing past that
	 * width.
	 */
	int v18, v19, v20, v21, v22, v23, v24, v25, v26, v27, v28, v29, v30, v31, v32, v33, v34;
	int v35, v36, v37, v38, v39, v40, v41, v42, v43, v44, v45, v46, v47, v48, v49, v50, v51;
	int v52, v53, v54, v55, v56, v57, v58, v59, v60, v61, v62, v63, v64, v65, v66, v67, v68;
	int v69, v70, v71, v72, v73, v74, v75, v76, v77, v78, v79, v80, v81, v82, v83, v84, v85;
	int v86, v87, v88, v89, v90, v91, v92, v93, v94, v95, v96, v97, v98, v99, v100, v101, v102;
	int v103, v104, v105, v106, v107, v108, v109, v110, v111, v112, v113, v114, v115, v116;
	int v117, v118, v119, v120, v121, v122, v123, v124, v125, v126, v127, v128, v129, v130;
	int v131, v132, v133, v134, v135, v136, v137, v138, v139, v140, v141, v142, v143, v144;
	int v145, v146, v147, v148, v149, v150, v151, v152, v153, v154;
	// BitslicedRoundFunction
	int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, aA;
	int aB, aC, aD, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW;
	int aX, aY, aZ, aa, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as;
	int at, au, av, aw, ax, ay, az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM;
	int bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf, bg, bh;
	int bi, bj, bk, bl, bm, bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz, c, cA, cB, cC;
	int cD, cE, cF, cG, cH, cI, cJ, cK, cL, cM, ca, cb, cc, cd, cf, cg, ch, ci, cj, ck, cm;
	int cn, co, cp, cq, cr, ct, cu, cv, cx, cy, cz, d, e, g, h, i, j, k, l, m, n, o, p, q;
	int r, s, t, u, v, w, x, y, z;
}
